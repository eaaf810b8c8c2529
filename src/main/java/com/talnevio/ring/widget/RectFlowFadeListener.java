package com.talnevio.ring.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the rect indicator once its fade-out animation has run.
 */
class RectFlowFadeListener implements Animation.AnimationListener {

	final RectFlowIndicator indicator;

	RectFlowFadeListener(RectFlowIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		indicator.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
