package com.talnevio.ring.activity;

import android.view.View;

/** "Batch manage" of CollectionManagerActivity's 收藏铃声 page: enters batch mode when the page has items. */
class MusicBatchClickListener implements View.OnClickListener {

	final CollectionManagerActivity activity;

	MusicBatchClickListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.musicList.size() != 0) {
			activity.enterBatchMode();
			activity.setBatchEnabled(true);
			activity.setSelectAllText(false);
		}
	}
}
