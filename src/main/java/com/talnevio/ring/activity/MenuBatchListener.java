package com.talnevio.ring.activity;

import android.view.View;

/** "Batch manage" of PlayingHistoryActivity's menu page: enters batch mode when there are menus. */
class MenuBatchListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;

	MenuBatchListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.menuHistory.size() != 0) {
			activity.enterBatchMode();
			activity.setBatchButtonsDisabled(true);
		}
	}
}
