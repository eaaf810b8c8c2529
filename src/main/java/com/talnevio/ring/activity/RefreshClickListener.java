package com.talnevio.ring.activity;

import android.view.View;

/** Refresh button of MenuActivity's empty view: shows the spinner and loads the first page again. */
class RefreshClickListener implements View.OnClickListener {

	final MenuActivity activity;

	RefreshClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noResourcesLayout.setVisibility(View.GONE);
		activity.progressImage.setVisibility(View.VISIBLE);
		activity.progressTitle.setVisibility(View.VISIBLE);
		activity.progressImage.startAnimation(activity.rotateAnimation);
		activity.page = 0;
		activity.refreshMode = 0;
		activity.requestMenuPage();
	}
}
