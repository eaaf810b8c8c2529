package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MusicCollectionAdapter;

/** "Delete" of CollectionManagerActivity's 收藏铃声 page: removes the selected items from the collection (100010). */
class MusicDeleteClickListener implements View.OnClickListener {

	final CollectionManagerActivity activity;

	MusicDeleteClickListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (((MusicCollectionAdapter) activity.adapters.get(0)).getSelectedCount() != 0) {
			activity.handler.sendEmptyMessage(100010);
		}
	}
}
