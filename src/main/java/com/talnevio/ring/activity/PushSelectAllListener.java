package com.talnevio.ring.activity;

import android.view.View;

import java.util.Arrays;

/** "Select all" of PushActivity: selects every message, or none when all are selected. */
class PushSelectAllListener implements View.OnClickListener {

	final PushActivity activity;

	PushSelectAllListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean[] states = activity.adapter.getCheckedStates();
		if (states == null || states.length != activity.messages.size()) {
			states = new boolean[activity.messages.size()];
			activity.adapter.setCheckedStates(states);
		}
		boolean all = false;
		for (boolean state : states) {
			if (!state) {
				all = true;
			}
		}
		Arrays.fill(states, all);
		activity.adapter.setSelectMode(all ? states.length : 0);
		activity.adapter.notifyDataSetChanged();
		activity.setSelectAllText(all);
		activity.setDeleteDisabled(!all);
	}
}
