package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/** /iface/sms for LoginActivity: a sent code starts the three-minute countdown; else the button comes back. */
class SendCodeCallback extends HttpCallback<String> {

	final LoginActivity activity;

	SendCodeCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		String code = "";
		String message = "获取验证码失败";
		try {
			JSONObject object = new JSONObject(json);
			code = object.getString("code");
			message = object.getString("message");
		} catch (Exception e) {
		}
		if ("SUCCESS".equals(code)) {
			activity.countdownSeconds = 3 * 60;
			activity.countingDown = true;
			activity.setCountdown(true);
		} else {
			ToolsUtil.makeToast(activity, message);
			activity.handler.sendEmptyMessage(100121);
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		ToolsUtil.makeToast(activity, "获取验证码失败");
		activity.handler.sendEmptyMessage(100121);
	}
}
