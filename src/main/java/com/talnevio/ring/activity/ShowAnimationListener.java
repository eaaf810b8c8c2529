package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Entering batch mode in PushActivity: the bottom batch menu shows as it slides in. */
class ShowAnimationListener implements Animation.AnimationListener {

	final PushActivity activity;

	ShowAnimationListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.batchManagementMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
