package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/** "Change" on the call, alarm and message rows of CurrentRingtoneActivity: opens the downloads to pick one. */
class ChangeSetClickListener implements View.OnClickListener {

	final CurrentRingtoneActivity activity;

	ChangeSetClickListener(CurrentRingtoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, DownloadManagerActivity.class), 0);
	}
}
