package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;

class SmsCodeCallback extends HttpCallback<String> {
	final LoginDialog owner;

	SmsCodeCallback(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.error("getRandon onSuccess" + t);
		try {
			String[] infos = ToolsUtil.parseJson(t);
			if (infos[0].equals("SUCCESS") || infos[0].equals("SEND")) {
				owner.codeInput.requestFocus();
				owner.uiHandler.post(new ColorResetRunnable(this));
				owner.toggleCountdown(true);
				owner.counting = true;
			} else {
				ToolsUtil.makeToast(owner.context, infos[1]);
				owner.uiHandler.post(new CodeButtonResetRunnable(this));
			}
		} catch (JSONException e) {
			ToolsUtil.makeToast(owner.context,
					"验证码获取异常=" + e.getMessage());
			owner.uiHandler.post(new CodeButtonResetRunnable(this));
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("getRandon onFailure" + strMsg);
		owner.uiHandler.post(new CodeButtonFailResetRunnable(this));
	}
}
