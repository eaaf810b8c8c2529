package com.talnevio.ring.activity;

import android.view.View;

/** "Done" of PushActivity's batch bar: leaves batch mode. */
class ExitBatchClickListener implements View.OnClickListener {

	final PushActivity activity;

	ExitBatchClickListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitBatchMode();
	}
}
