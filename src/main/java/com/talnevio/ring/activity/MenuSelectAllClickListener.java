package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.adapter.MenuAdapter;

import java.util.Arrays;

/** "Select all" of CollectionManagerActivity's 收藏歌单 page: selects every item, or none when all are selected. */
class MenuSelectAllClickListener implements View.OnClickListener {

	final CollectionManagerActivity activity;
	final TextView selectAllText;

	MenuSelectAllClickListener(CollectionManagerActivity activity, TextView selectAllText) {
		this.activity = activity;
		this.selectAllText = selectAllText;
	}

	@Override
	public void onClick(View v) {
		MenuAdapter adapter = (MenuAdapter) activity.adapters.get(1);
		boolean all = adapter.getSelectedCount() < adapter.getSelectedStates().length;
		Arrays.fill(adapter.getSelectedStates(), all);
		adapter.setSelectedCount(all ? adapter.getSelectedStates().length : 0);
		adapter.notifyDataSetChanged();
		activity.setSelectAllText(all);
		activity.setBatchEnabled(!all);
	}
}
