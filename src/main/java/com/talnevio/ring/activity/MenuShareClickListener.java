package com.talnevio.ring.activity;

import android.view.View;

/** "Share" of MenuDetailActivity: locks the button until the share dialog opens. */
class MenuShareClickListener implements View.OnClickListener {

	final MenuDetailActivity activity;

	MenuShareClickListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareLayout.setClickable(false);
		activity.shareMenu();
	}
}
