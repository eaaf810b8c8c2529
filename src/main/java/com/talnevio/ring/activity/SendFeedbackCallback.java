package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Feedback;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/** /iface/token/idea2/say for Feedback2Activity: a sent message joins the list and the input is cleared. */
class SendFeedbackCallback extends HttpCallback<String> {

	final Feedback2Activity activity;
	final String content;

	SendFeedbackCallback(Feedback2Activity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onSuccess(String json) {
		String code = "";
		try {
			code = new JSONObject(json).getString("code");
		} catch (Exception e) {
		}
		if ("SUCCESS".equals(code)) {
			Feedback feedback = new Feedback();
			feedback.setContent(content);
			feedback.setType("user");
			activity.feedbacks.add(feedback);
			activity.contentEditText.setText("");
			activity.handler.sendEmptyMessage(100000);
		} else {
			ToolsUtil.makeToast(activity, "发送失败");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		ToolsUtil.makeToast(activity, "发送失败");
	}
}
