package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ScreenManager;

/** Back button of MenuDetailActivity: closes the screen. */
class MenuDetailBackListener implements View.OnClickListener {

	final MenuDetailActivity activity;

	MenuDetailBackListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScreenManager.popActivity(activity);
	}
}
