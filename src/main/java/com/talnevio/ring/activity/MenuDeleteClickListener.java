package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MenuAdapter;

/** "Delete" of CollectionManagerActivity's 收藏歌单 page: removes the selected items from the collection (100010). */
class MenuDeleteClickListener implements View.OnClickListener {

	final CollectionManagerActivity activity;

	MenuDeleteClickListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (((MenuAdapter) activity.adapters.get(1)).getSelectedCount() != 0) {
			activity.handler.sendEmptyMessage(100010);
		}
	}
}
