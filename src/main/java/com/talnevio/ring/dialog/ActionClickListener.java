/*
 * Routes a tap on the OK button to the request that matches dialog.currentState. States 0 and 1
 * both check VIP status, 2 starts becomeVip, 3 buys the package with the typed verification code,
 * and 4 buys a single ring; any other state only shows a toast. Each branch that starts a request
 * first makes the dialog non-cancelable and makes the OK button unclickable with a waiting label,
 * so a second tap cannot send a second request until something re-enables it.
 */
package com.talnevio.ring.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talnevio.ring.util.ToolsUtil;

class ActionClickListener implements android.view.View.OnClickListener {

	final RingtoneDialog dialog;

	ActionClickListener(RingtoneDialog ringtonedialog) {
		super();
		dialog = ringtonedialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.currentState == 0) {
			dialog.dialog.setCancelable(false);
			dialog.okButton.setText("请稍候...");
			dialog.okButton.setClickable(false);
			dialog.checkVip();
		} else if (dialog.currentState == 1) {
			dialog.dialog.setCancelable(false);
			dialog.okButton.setText("请稍候...");
			dialog.okButton.setClickable(false);
			dialog.checkVip();
		} else if (dialog.currentState == 2) {
			dialog.dialog.setCancelable(false);
			dialog.okButton.setText("请稍候...");
			dialog.okButton.setClickable(false);
			dialog.becomeVip();
		} else if (dialog.currentState == 3) {
			// With an empty code it only shows a toast, so the dialog stays cancelable and the OK
			// button stays clickable for another try.
			if (ToolsUtil.isStringNullOrEmpty(dialog.randomCodeInput.getText()
					.toString())) {
				ToolsUtil.makeToast(dialog.context, "亲~ 请输入验证码");
			} else {
				dialog.inputMethodManager = (InputMethodManager) dialog.randomCodeInput
						.getContext().getSystemService("input_method");
				dialog.inputMethodManager.hideSoftInputFromWindow(
						dialog.randomCodeInput.getWindowToken(), 0);
				dialog.dialog.setCancelable(false);
				dialog.okButton.setText("请稍候...");
				dialog.okButton.setClickable(false);
				// If a code was sent, the countdown is stopped and the get-code button gets back
				// its enabled state, color and text before the purchase starts.
				if (dialog.codeSent) {
					dialog.setCountdownRunning(false);
					dialog.codeSent = false;
					dialog.getRandomButton.setEnabled(true);
					dialog.getRandomButton.setTextColor(Color
							.parseColor("#0094DA"));
					dialog.getRandomButton.setText("获取验证码");
				}
				dialog.buyPkg(dialog.randomCodeInput.getText().toString());
			}
		} else if (dialog.currentState == 4) {
			dialog.dialog.setCancelable(false);
			dialog.okButton.setText("请稍候...");
			dialog.okButton.setClickable(false);
			dialog.buySingleRing();
		} else {
			ToolsUtil.makeToast(dialog.context, "无效的业务类型");
		}
	}
}
