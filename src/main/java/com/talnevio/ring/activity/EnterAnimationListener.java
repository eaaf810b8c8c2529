package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Entering batch mode in PlayingHistoryActivity: once the batch button has slid out, the batch bar slides in. */
class EnterAnimationListener implements Animation.AnimationListener {

	final PlayingHistoryActivity activity;

	EnterAnimationListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.batchManagementFuncs.get(activity.currentTab).setVisibility(View.VISIBLE);
		activity.batchManagementFuncs.get(activity.currentTab).startAnimation(activity.menuTranslateIn1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
