package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Leaving batch mode in CollectionManagerActivity: once the batch bar has slid out, the batch button slides back. */
class BatchFuncAnimationListener implements Animation.AnimationListener {

	final CollectionManagerActivity activity;

	BatchFuncAnimationListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.batchButtons.get(activity.currentTab).setVisibility(View.VISIBLE);
		activity.batchButtons.get(activity.currentTab).startAnimation(activity.menuTranslateIn1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
