package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ScreenManager;

/** Back button of LoginActivity: closes it without logging in. */
class LoginBackListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginBackListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScreenManager.popActivity(activity);
	}
}
