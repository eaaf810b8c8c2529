package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ScreenManager;

/** Back button of ClassifyDetailActivity: closes the screen. */
class ClassifyDetailBackListener implements View.OnClickListener {

	final ClassifyDetailActivity activity;

	ClassifyDetailBackListener(ClassifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScreenManager.popActivity(activity);
	}
}
