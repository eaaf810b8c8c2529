package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Entering batch mode in CollectionManagerActivity: once the batch button has slid out, the batch bar slides in. */
class BatchButtonAnimationListener implements Animation.AnimationListener {

	final CollectionManagerActivity activity;

	BatchButtonAnimationListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.batchFuncLayouts.get(activity.currentTab).setVisibility(View.VISIBLE);
		activity.batchFuncLayouts.get(activity.currentTab).startAnimation(activity.menuTranslateIn1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
