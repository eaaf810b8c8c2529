package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Entering batch mode in PlayingHistoryActivity: the bottom batch menu stays shown once it has slid in. */
class ExitAnimationListener implements Animation.AnimationListener {

	final PlayingHistoryActivity activity;

	ExitAnimationListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.batchManagementMenus.get(activity.currentTab).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
