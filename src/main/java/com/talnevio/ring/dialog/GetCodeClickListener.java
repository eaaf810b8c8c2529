package com.talnevio.ring.dialog;

import android.view.View;

/**
 * 获取验证码监听器
 * 
 */
class GetCodeClickListener implements View.OnClickListener {
	final LoginDialog owner;

	GetCodeClickListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		owner.requestSmsCode();
	}
}
