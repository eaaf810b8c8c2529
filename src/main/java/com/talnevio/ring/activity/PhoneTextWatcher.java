package com.talnevio.ring.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Mobile input of LoginActivity: "get code" is enabled for an 11-digit number while no countdown runs. */
class PhoneTextWatcher implements TextWatcher {

	final LoginActivity activity;

	PhoneTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!activity.countingDown) {
			activity.getRandomButton.setEnabled(s.toString().matches("1\\d{10}"));
		}
	}
}
