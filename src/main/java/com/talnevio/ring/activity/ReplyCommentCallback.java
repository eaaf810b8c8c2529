/*
 * Handles the reply-comment HTTP result for CommentSubmitActivity by posting one of four runnables
 * to its handler, so the UI reaction runs on that handler's thread.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

class ReplyCommentCallback extends HttpCallback<String> {

  final CommentSubmitActivity activity;

  ReplyCommentCallback(CommentSubmitActivity commentsubmitactivity) {
    activity = commentsubmitactivity;
  }

  @Override
  public void onSuccess(String message) {
    LogUtil.error("replyComment onSuccess=" + message);
    try {
      JSONObject json = new JSONObject(message);
      // A reply with code SUCCESS posts PublishSuccessRunnable2 and any other code posts
      // PublishFailureRunnable2. Any exception, such as malformed JSON or a missing "code" key,
      // posts PublishFailureRetryRunnable. A transport failure posts PublishFailureResetRunnable.
      if ("SUCCESS".equals(json.getString("code"))) {
        activity.handler.post(new PublishSuccessRunnable2(this));
      } else {
        activity.handler.post(new PublishFailureRunnable2(this));
      }
    } catch (Exception e) {
      activity.handler.post(new PublishFailureRetryRunnable(this));
    }
  }

  @Override
  public void onFailure(String msg, int code, String info) {
    LogUtil.error("replyComment onFailure=" + info);
    activity.handler.post(new PublishFailureResetRunnable(this));
  }
}
