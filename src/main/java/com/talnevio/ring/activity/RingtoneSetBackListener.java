package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ScreenManager;

/** Back button of RingtoneSetActivity: closes the screen. */
class RingtoneSetBackListener implements View.OnClickListener {

	final RingtoneSetActivity activity;

	RingtoneSetBackListener(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScreenManager.popActivity(activity);
	}
}
