package com.talnevio.ring.dialog;

import android.content.DialogInterface;

import com.talnevio.ring.util.LogUtil;

/**
 * Dialog关闭事件监听
 * 
 */
class LoginDismissListener implements DialogInterface.OnDismissListener {
	final LoginDialog owner;

	LoginDismissListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		owner.context.unregisterReceiver(owner.smsReceiver);
		owner.context.getContentResolver().unregisterContentObserver(
				owner.smsObserver);
		if (owner.counting) {
			owner.toggleCountdown(false);
		}
		if (owner.handler != null && !owner.loggingIn) {
			LogUtil.info("message send");
			owner.handler.sendEmptyMessage(100012);
		}
	}
}
