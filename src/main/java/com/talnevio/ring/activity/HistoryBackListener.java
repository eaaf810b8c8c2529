package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ScreenManager;

/** Back button of PlayingHistoryActivity: leaves batch mode first, else closes the screen. */
class HistoryBackListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;

	HistoryBackListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isBatchMode()) {
			activity.exitBatchMode();
		} else {
			ScreenManager.popActivity(activity);
		}
	}
}
