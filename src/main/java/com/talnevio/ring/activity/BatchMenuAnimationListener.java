package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Entering batch mode in CollectionManagerActivity: the bottom batch menu shows as it slides in. */
class BatchMenuAnimationListener implements Animation.AnimationListener {

	final CollectionManagerActivity activity;

	BatchMenuAnimationListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.batchMenus.get(activity.currentTab).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
