package com.talnevio.ring.activity;

import android.view.View;

/** Refresh button of RingtoneSetActivity's title bar: loads the current page again (the local page rescans). */
class RingtoneSetRefreshListener implements View.OnClickListener {

	final RingtoneSetActivity activity;

	RingtoneSetRefreshListener(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = activity.getCurrentIndex();
		activity.refreshButton.startAnimation(activity.refreshAnim);
		activity.pageLoaded[index] = false;
		activity.pullModes[index] = 2;
		activity.pageNumbers[index] = 0;
		activity.loadCurrentPage();
	}
}
