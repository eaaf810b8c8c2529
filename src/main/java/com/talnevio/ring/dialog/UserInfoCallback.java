/*
 * Handles the login HTTP response for LoginDialog. If the JSON code is SUCCESS, it logs a success
 * analytics event and passes the account and the message field to handleLoginSuccess. Any other
 * code, a parse error or a network failure logs a failure event and posts a login-UI reset to the
 * dialog's UI handler.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class UserInfoCallback extends HttpCallback<String> {

	final LoginDialog owner;
	private final String account;
	UserInfoCallback(LoginDialog owner, String account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onSuccess(String jsonString) {
		LogUtil.error("getUserInfoAll onSuccess=" + jsonString);
		try {
			JSONObject object = new JSONObject(jsonString);
			String code = object.getString("code");
			// The message field is used as the mobile number. If it is missing, getString throws
			// even when the code is SUCCESS, and the catch path runs instead.
			String mobile = object.getString("message");
			if ("SUCCESS".equals(code)) {
				MobclickAgent.onEvent(owner.context, "event_login", "success");
				owner.handleLoginSuccess(new String[] { account, mobile });
			} else {
				MobclickAgent.onEvent(owner.context, "event_login", "failure");
				owner.uiHandler.post(new ResetLoginAfterFailure(this));
			}
		} catch (Exception e) {
			MobclickAgent.onEvent(owner.context, "event_login", "failure");
			owner.uiHandler.post(new ResetLoginAfterException(this));
		}
	}

	@Override
	public void onFailure(String data, int errorNo, String strMsg) {
		LogUtil.error("getUserInfoAll onFailure=" + strMsg);
		MobclickAgent.onEvent(owner.context, "event_login", "failure");
		owner.uiHandler.post(new ResetLoginAfterNetworkFailure(this));// 、网络链接失败
	}

	
}
