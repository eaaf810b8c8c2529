package com.talnevio.ring.activity;

import android.view.View;

/** "Done" of PlayingHistoryActivity's batch bar: leaves batch mode. */
class ExitBatchListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;

	ExitBatchListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitBatchMode();
	}
}
