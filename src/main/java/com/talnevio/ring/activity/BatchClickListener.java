package com.talnevio.ring.activity;

import android.view.View;

/** "Batch manage" of PushActivity: enters batch mode when there are messages, with delete disabled until one is chosen. */
class BatchClickListener implements View.OnClickListener {

	final PushActivity activity;

	BatchClickListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.messages.size() != 0) {
			activity.enterBatchMode();
			activity.setDeleteDisabled(true);
			activity.setSelectAllText(false);
		}
	}
}
