package com.talnevio.ring.activity;

import android.view.View;

/** "Batch manage" of CollectionManagerActivity's 收藏歌单 page: enters batch mode when the page has items. */
class MenuBatchClickListener implements View.OnClickListener {

	final CollectionManagerActivity activity;

	MenuBatchClickListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.menuList.size() != 0) {
			activity.enterBatchMode();
			activity.setBatchEnabled(true);
			activity.setSelectAllText(false);
		}
	}
}
