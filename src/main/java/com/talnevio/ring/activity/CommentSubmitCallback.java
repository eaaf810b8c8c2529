/*
 * Turns the reply to a comment submission into one of four runnables. Each runnable is posted to
 * the activity's handler, so the UI reaction runs on that handler's thread.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

class CommentSubmitCallback extends HttpCallback<String> {

	final CommentSubmitActivity activity;

	CommentSubmitCallback(CommentSubmitActivity commentSubmitActivity) {
		this.activity = commentSubmitActivity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.error("sendComment onSuccess=" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A code other than SUCCESS, a body that cannot be parsed and a failed request each
			// post a different runnable, so the activity can tell the cases apart.
			if ("SUCCESS".equals(jsonObject.getString("code"))) {
				this.activity.handler.post(new PublishSuccessRunnable(this));
			} else {
				this.activity.handler.post(new PublishFailedRunnable(this));
			}
		} catch (Exception e) {
			this.activity.handler.post(new PublishFailureRunnable(this));
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		LogUtil.error("sendComment onFailure=" + json);
		this.activity.handler.post(new PublishErrorRunnable(this));
	}
}
