package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** Leaving batch mode in PushActivity: once the batch bar has slid out, the batch button slides back. */
class ExitAnimationListener2 implements Animation.AnimationListener {

	final PushActivity activity;

	ExitAnimationListener2(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.batchManagement.setVisibility(View.VISIBLE);
		activity.batchManagement.startAnimation(activity.menuTranslateIn1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
