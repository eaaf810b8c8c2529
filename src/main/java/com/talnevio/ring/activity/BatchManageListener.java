package com.talnevio.ring.activity;

import android.view.View;

/** "Batch manage" of PlayingHistoryActivity's song page: enters batch mode when there are songs. */
class BatchManageListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;

	BatchManageListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.musicHistory.size() != 0) {
			activity.enterBatchMode();
			activity.setBatchButtonsDisabled(true);
		}
	}
}
