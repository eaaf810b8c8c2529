package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/** /iface/token/user/info/all for LoginActivity: the user's head image and nickname complete the login. */
class UserInfoCallback extends HttpCallback<String> {

	final LoginActivity activity;
	final String token;

	UserInfoCallback(LoginActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				JSONObject user = new JSONObject(object.getString("message"));
				activity.onLoginSuccess(token, user.optString("headImg"), user.optString("nickname"));
				return;
			}
		} catch (Exception e) {
		}
		ToolsUtil.makeToast(activity, "登录失败");
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		ToolsUtil.makeToast(activity, "登录失败，请检查网络");
	}
}
