package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ScreenManager;

/** Back button of PushActivity: leaves batch mode first, else closes the screen. */
class PushBackListener implements View.OnClickListener {

	final PushActivity activity;

	PushBackListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isBatchMode()) {
			activity.exitBatchMode();
		} else {
			ScreenManager.popActivity(activity);
		}
	}
}
