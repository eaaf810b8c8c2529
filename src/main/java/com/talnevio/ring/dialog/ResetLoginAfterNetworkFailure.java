/*
 * Posted to the UI thread when the login request itself fails. It makes LoginDialog cancelable
 * again, restores the login button, clears loggingIn and shows a retry toast.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class ResetLoginAfterNetworkFailure implements Runnable {

	final UserInfoCallback owner;
	
	ResetLoginAfterNetworkFailure(UserInfoCallback a) {
		owner = a;
	}

	@Override
	public void run() {
		owner.owner.dialog.setCancelable(true);
		owner.owner.loginButton.setText("登　录");
		owner.owner.loginButton.setClickable(true);
		owner.owner.loggingIn = false;
		ToolsUtil.makeToast(owner.owner.context, "登录失败，请稍后重试");
	}

}
