package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

/** "Get code" of LoginActivity: asks the server to send an SMS code to an 11-digit mobile number. */
class GetRandomClickListener implements View.OnClickListener {

	final LoginActivity activity;

	GetRandomClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.countingDown) {
			return;
		}
		if (!activity.phoneInput.getText().toString().matches("1\\d{10}")) {
			ToolsUtil.makeToast(activity, "请输入正确的手机号码");
			return;
		}
		activity.requestRandomCode();
	}
}
