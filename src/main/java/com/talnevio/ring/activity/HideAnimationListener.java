package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Entering batch mode in PushActivity: once the batch button has slid out, the batch bar slides in. */
class HideAnimationListener implements Animation.AnimationListener {

	final PushActivity activity;

	HideAnimationListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.batchManagementFunc.setVisibility(View.VISIBLE);
		activity.batchManagementFunc.startAnimation(activity.menuTranslateIn1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
