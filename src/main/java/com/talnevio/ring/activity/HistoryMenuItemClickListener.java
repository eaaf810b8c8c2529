package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A menu of PlayingHistoryActivity opens in MenuDetailActivity, marked as coming from the history. */
class HistoryMenuItemClickListener implements AdapterView.OnItemClickListener {

	final PlayingHistoryActivity activity;

	HistoryMenuItemClickListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.isBatchMode()) {
			return;
		}
		Intent intent = new Intent(activity, MenuDetailActivity.class);
		intent.putExtra("data", activity.menuHistory.get(position));
		intent.putExtra("activityType", 2);
		intent.putExtra("playingHistory", true);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
