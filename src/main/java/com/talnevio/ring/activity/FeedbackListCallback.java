package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Feedback;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

/** /iface/token/idea2/list for Feedback2Activity: the user's conversation ([Feedback]) replaces the list (100000). */
class FeedbackListCallback extends HttpCallback<String> {

	final Feedback2Activity activity;

	FeedbackListCallback(Feedback2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("idea2/list onSuccess=" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if ("SUCCESS".equals(jsonObject.getString("code"))) {
				List<Feedback> list = activity.jsonUtil.fromJson(jsonObject.getString("message"),
						new FeedbackListType(activity).getType());
				activity.feedbacks.clear();
				if (list != null) {
					activity.feedbacks.addAll(list);
				}
			}
		} catch (Exception e) {
			LogUtil.error("idea2/list: " + e);
		}
		activity.handler.sendEmptyMessage(100000);
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		activity.handler.sendEmptyMessage(100000);
	}
}
