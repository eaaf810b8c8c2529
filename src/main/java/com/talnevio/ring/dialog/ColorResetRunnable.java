package com.talnevio.ring.dialog;

import android.graphics.Color;

class ColorResetRunnable implements Runnable {
	final SmsCodeCallback owner;

	ColorResetRunnable(SmsCodeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.getCodeButton.setTextColor(Color.parseColor("#AAAAAA"));
	}
}
