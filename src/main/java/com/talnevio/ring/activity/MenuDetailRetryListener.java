package com.talnevio.ring.activity;

import android.view.View;

/** Refresh button of a MenuDetailActivity page's empty view: shows the page's spinner and loads it again. */
class MenuDetailRetryListener implements View.OnClickListener {

	final MenuDetailActivity activity;

	MenuDetailRetryListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int tab = activity.currentTab;
		activity.noResourcesViews.get(tab).setVisibility(View.GONE);
		activity.progressImages.get(tab).setVisibility(View.VISIBLE);
		activity.progressImages.get(tab).startAnimation(activity.progressAnimation);
		activity.progressTitles.get(tab).setVisibility(View.VISIBLE);
		activity.refreshMode = 0;
		activity.page = 0;
		activity.reloadCurrentTab();
	}
}
