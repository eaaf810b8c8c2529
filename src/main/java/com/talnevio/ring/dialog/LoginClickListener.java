package com.talnevio.ring.dialog;

import android.graphics.Color;
import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

/**
 * 登录按钮监听器
 * 
 */
class LoginClickListener implements View.OnClickListener {
	final LoginDialog owner;

	LoginClickListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.mobile = owner.phoneInput.getEditableText().toString();
		owner.randomCode = owner.codeInput.getText().toString();
		boolean checkMobileFlag = owner.mobile.matches("^[1][3-8]\\d{9}$");
		if (!checkMobileFlag) {
			ToolsUtil.makeToast(owner.context, "亲~ 请输入正确的手机号");
			owner.phoneInput.requestFocus();
		} else if (ToolsUtil.isStringNullOrEmpty(owner.randomCode)) {
			ToolsUtil.makeToast(owner.context, "亲~ 请输入正确的验证码");
			owner.codeInput.requestFocus();
		} else if (ToolsUtil.judgeMobileTelecom(owner.mobile) == 0
				&& ToolsUtil.isStringNullOrEmpty(owner.phoneMsgUtil.getPhoneMsg()[2])) {
			ToolsUtil.makeToast(owner.context,
					"无法获取手机设备号，请检查您手机上的安全软件权限设置");
		} else {
			if (owner.phoneMsgUtil.checkNet() == 0 || owner.phoneMsgUtil.checkNet() == -1) {
				ToolsUtil.makeToast(owner.context,
						"亲~ 网络好像不给力哦！请检查网络");
			} else {
				owner.loggingIn = true;
				owner.dialog.setCancelable(false);
				owner.loginButton.setText("登录中...");
				owner.loginButton.setClickable(false);
				owner.inputMethodManager.hideSoftInputFromWindow(
						owner.loginButton.getWindowToken(), 0);
				if (owner.counting) {
					owner.toggleCountdown(false);
					owner.counting = false;
					owner.getCodeButton.setEnabled(true);
					owner.getCodeButton.setTextColor(Color
							.parseColor("#ea413c"));
					owner.getCodeButton.setText("获取验证码");
				}

				owner.submitLogin();
			}
		}
	}
}
