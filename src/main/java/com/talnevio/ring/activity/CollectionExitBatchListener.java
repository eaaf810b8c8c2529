package com.talnevio.ring.activity;

import android.view.View;

/** "Done" of CollectionManagerActivity's batch bar: leaves batch mode. */
class CollectionExitBatchListener implements View.OnClickListener {

	final CollectionManagerActivity activity;

	CollectionExitBatchListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitBatchMode();
	}
}
