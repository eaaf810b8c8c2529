package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/** /iface/user/login for LoginActivity: SUCCESS gives a token whose user is fetched next; S004 is a wrong code. */
class LoginSubmitCallback extends HttpCallback<String> {

	final LoginActivity activity;

	LoginSubmitCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String code = object.getString("code");
			if ("SUCCESS".equals(code)) {
				activity.fetchUserInfo(new JSONObject(object.getString("message")).getString("token"));
			} else if ("S004".equals(code)) {
				ToolsUtil.makeToast(activity, "验证码错误");
			} else {
				ToolsUtil.makeToast(activity, "登录失败");
			}
		} catch (Exception e) {
			ToolsUtil.makeToast(activity, "登录失败");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		ToolsUtil.makeToast(activity, "登录失败，请检查网络");
	}
}
