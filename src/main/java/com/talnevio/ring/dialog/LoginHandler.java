/*
 * Applies LoginDialog UI changes on the handler's thread: redraws the get-code button on each
 * countdown tick, restores it when the countdown ends, and on an SMS code fills the input and
 * clicks login. The dialog is held weakly, so messages arriving after it is collected are dropped.
 */
package com.talnevio.ring.dialog;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.service.SmsReceiver;

import java.lang.ref.WeakReference;

class LoginHandler extends Handler {

	private WeakReference<LoginDialog> activityRef;

	public LoginHandler(LoginDialog ad) {
		this.activityRef = new WeakReference<LoginDialog>(ad);
	}

	@Override
	public void handleMessage(Message msg) {
		LoginDialog owner = activityRef.get();
		if (owner == null) {
			return;
		}
		switch (msg.what) {
		case 100110:
			// Zero-pads to two digits; for example, 7 seconds left shows as "已下发 07".
			owner.getCodeButton.setText("已下发 "
					+ String.format("%02d", owner.countdownSeconds));
			owner.getCodeButton.setEnabled(false);
			break;
		case 100111:
			owner.toggleCountdown(false);
			owner.counting = false;
			owner.getCodeButton.setEnabled(true);
			owner.getCodeButton.setTextColor(Color.parseColor("#ea413c"));
			owner.getCodeButton.setText("获取验证码");
			break;

		case SmsReceiver.MSG_SMS_CODE:
			String rand = String.valueOf(msg.obj);
			owner.codeInput.setText(rand);
			owner.codeInput.setSelection(owner.codeInput.length());
			owner.loginButton.performClick();
			break;
		default:
			break;
		}

	}
}
