package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager;

/** Pages of CollectionManagerActivity: the tab follows the page, and a page loads the first time it shows. */
class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

	final CollectionManagerActivity activity;

	ViewPagerChangeListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.selectTab(position);
		if (!activity.loadedTabs[position]) {
			activity.loadCurrentTab();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
