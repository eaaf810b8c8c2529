package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages of MusicCollectionsActivity: the tab follows, "add" shows on the user page, an empty page loads. */
class CollectionsPageChangeListener implements ViewPager.OnPageChangeListener {

	final MusicCollectionsActivity activity;

	CollectionsPageChangeListener(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.highlightTab(position);
		if (position == 1) {
			activity.addMagazineButton.startAnimation(activity.menuInAnim);
		} else {
			activity.addMagazineButton.setVisibility(View.GONE);
			activity.addMagazineButton.startAnimation(activity.menuOutAnim);
		}
		if (activity.themeEntityLists.get(position).size() == 0) {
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
