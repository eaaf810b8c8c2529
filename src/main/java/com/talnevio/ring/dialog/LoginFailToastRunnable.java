package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class LoginFailToastRunnable implements Runnable {
	final SubmitLoginCallback owner;

	LoginFailToastRunnable(SubmitLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToolsUtil.makeToast(owner.owner.context, "登录失败，请稍后重试");
		owner.owner.dialog.setCancelable(true);
		owner.owner.loginButton.setText("登　录");
		owner.owner.loginButton.setClickable(true);
		owner.owner.loggingIn = false;
	}
}
