package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitLoginCallback extends HttpCallback<String> {
	final LoginDialog owner;

	SubmitLoginCallback(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.error("submit onSuccess");
		try {
			String[] infos = ToolsUtil.parseJson(t);
			if (infos[0].equals("SUCCESS")) {
				try {
					JSONObject tokenJSON = new JSONObject(infos[1]);
					String token = tokenJSON.getString("token");
					owner.fetchUserInfo(token);
				} catch (JSONException je) {
					MobclickAgent.onEvent(owner.context, "event_login", "failure");
					owner.uiHandler.post(new LoginFailToastRunnable(this));
				}
			} else if (infos[0].equals("S004")) {
				MobclickAgent.onEvent(owner.context, "event_login", "failure");
				owner.uiHandler.post(new WrongCodeRunnable(this));
			} else {
				MobclickAgent.onEvent(owner.context, "event_login", "failure");
				owner.uiHandler.post(new LoginFailRunnable(this));
			}
		} catch (JSONException e) {
			LogUtil.error(e.getMessage());
			MobclickAgent.onEvent(owner.context, "event_login", "failure");
			owner.uiHandler.post(new LoginFailResetRunnable(this));
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("submit onFailure=" + strMsg);
		MobclickAgent.onEvent(owner.context, "event_login", "failure");
		owner.uiHandler.post(new LoginFailUiRunnable(this));
	}
}
