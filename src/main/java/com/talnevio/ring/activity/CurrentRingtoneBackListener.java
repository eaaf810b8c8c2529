package com.talnevio.ring.activity;

import android.view.View;

/** Back button of CurrentRingtoneActivity: closes the screen. */
class CurrentRingtoneBackListener implements View.OnClickListener {

	final CurrentRingtoneActivity activity;

	CurrentRingtoneBackListener(CurrentRingtoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.appManager.popActivity(activity);
	}
}
