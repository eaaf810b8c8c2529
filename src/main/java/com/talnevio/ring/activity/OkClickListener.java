package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

/** "Log in" of LoginActivity: submits the number that received the code together with the typed code. */
class OkClickListener implements View.OnClickListener {

	final LoginActivity activity;

	OkClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.randomCode = activity.randomInput.getText().toString().trim();
		if (ToolsUtil.isStringNullOrEmpty(activity.mobile)) {
			ToolsUtil.makeToast(activity, "请先获取验证码");
		} else if (ToolsUtil.isStringNullOrEmpty(activity.randomCode)) {
			ToolsUtil.makeToast(activity, "请输入验证码");
		} else {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.randomInput.getWindowToken(), 0);
			activity.submitLogin();
		}
	}
}
