package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.adapter.MenuAdapter;

import java.util.Arrays;

/** "Select all" of PlayingHistoryActivity's menu page: selects every menu, or none when all are selected. */
class MenuSelectAllListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;
	final TextView selectAllText;

	MenuSelectAllListener(PlayingHistoryActivity activity, TextView selectAllText) {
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
		activity.setBatchButtonsDisabled(!all);
	}
}
