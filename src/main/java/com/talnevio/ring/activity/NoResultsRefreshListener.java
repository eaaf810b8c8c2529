package com.talnevio.ring.activity;

import android.view.View;

/** Refresh button of ClassifyDetailActivity's empty view: shows the spinner and loads page 0 again. */
class NoResultsRefreshListener implements View.OnClickListener {

	final ClassifyDetailActivity activity;

	NoResultsRefreshListener(ClassifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noResultsLayout.setVisibility(View.GONE);
		activity.progressImage.setVisibility(View.VISIBLE);
		activity.progressTitle.setVisibility(View.VISIBLE);
		activity.progressImage.startAnimation(activity.rotateAnimation);
		activity.page = 0;
		activity.loadMode = 0;
		activity.loadPage();
	}
}
