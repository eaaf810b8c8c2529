/*
 * Keeps MusicMagazineActivity in step with the ViewPager: the selected page becomes the current
 * tab, and that tab's state is reset.
 */
package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class MagazinePageChangeListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	final MusicMagazineActivity activity;

	MagazinePageChangeListener(MusicMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// currentTab is set first because every later line indexes adapters, loadModes and
		// collections by it.
		activity.currentTab = pageIndex;
		activity.adapters.get(activity.currentTab).viewMode = activity.currentTab;
		// Resetting to 0 keeps the next result off the replace path that UserMagazineCallback
		// takes when loadModes[1] is 2.
		activity.loadModes[activity.currentTab] = 0;
		activity.selectTab(activity.currentTab);
		switch (activity.currentTab) {
		case 0:
			// Tab 0 hides the add button and plays translateOutAnimation. Tab 1 shows it and
			// plays translateInAnimation.
			activity.addMagazineButton.setVisibility(View.GONE);
			activity.addMagazineButton.startAnimation(activity.translateOutAnimation);
			break;
		case 1:
			activity.addMagazineButton.setVisibility(View.VISIBLE);
			activity.addMagazineButton.startAnimation(activity.translateInAnimation);
			break;
		default:
			break;
		}
		// A tab is fetched only while its collection is empty, so returning to a loaded tab keeps
		// its items.
		if (activity.collections.get(activity.currentTab).size() == 0) {
			activity.loadCurrentPage();
		}
	}
}
