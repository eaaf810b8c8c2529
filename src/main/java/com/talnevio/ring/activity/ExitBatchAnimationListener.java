package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Leaving batch mode in PlayingHistoryActivity: once the batch bar has slid out, the batch button slides back. */
class ExitBatchAnimationListener implements Animation.AnimationListener {

	final PlayingHistoryActivity activity;

	ExitBatchAnimationListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.batchManagementButtons.get(activity.currentTab).setVisibility(View.VISIBLE);
		activity.batchManagementButtons.get(activity.currentTab).startAnimation(activity.menuTranslateIn1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
