package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class WrongCodeRunnable implements Runnable {
	final SubmitLoginCallback owner;

	WrongCodeRunnable(SubmitLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToolsUtil.makeToast(owner.owner.context, "验证码错误");
		owner.owner.dialog.setCancelable(true);
		owner.owner.loginButton.setText("登　录");
		owner.owner.loginButton.setClickable(true);
		owner.owner.loggingIn = false;
	}
}
