package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager;

/** Pages of PlayingHistoryActivity: the tab follows the page, and a page loads the first time it shows. */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PlayingHistoryActivity activity;

	PageChangeListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.updateTabColors(position);
		if (!activity.loadedFlags[position]) {
			activity.loadHistory();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
