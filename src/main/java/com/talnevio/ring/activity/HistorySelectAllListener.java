package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.adapter.MusicCollectionAdapter;

import java.util.Arrays;

/** "Select all" of PlayingHistoryActivity's song page: selects every song, or none when all are selected. */
class HistorySelectAllListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;
	final TextView selectAllText;

	HistorySelectAllListener(PlayingHistoryActivity activity, TextView selectAllText) {
		this.activity = activity;
		this.selectAllText = selectAllText;
	}

	@Override
	public void onClick(View v) {
		MusicCollectionAdapter adapter = (MusicCollectionAdapter) activity.adapters.get(0);
		boolean all = adapter.getSelectedCount() < adapter.getSelectedStates().length;
		Arrays.fill(adapter.getSelectedStates(), all);
		adapter.setSelectedCount(all ? adapter.getSelectedStates().length : 0);
		adapter.notifyDataSetChanged();
		activity.setSelectAllText(all);
		activity.setBatchButtonsDisabled(!all);
	}
}
