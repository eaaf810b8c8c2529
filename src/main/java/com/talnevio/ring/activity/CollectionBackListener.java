package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ScreenManager;

/** Back button of CollectionManagerActivity: leaves batch mode first, else closes the screen. */
class CollectionBackListener implements View.OnClickListener {

	final CollectionManagerActivity activity;

	CollectionBackListener(CollectionManagerActivity activity) {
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
