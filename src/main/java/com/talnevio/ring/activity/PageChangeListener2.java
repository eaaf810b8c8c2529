package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager;

/** Pages of RingtoneSetActivity: the tab follows the page, and a page loads the first time it shows. */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {

	final RingtoneSetActivity activity;

	PageChangeListener2(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		activity.setTabSelected(position);
		if (!activity.pageLoaded[position]) {
			activity.loadCurrentPage();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
