/*
 * Listener for a collapse animation. Only the end callback does anything: it sets the layout's
 * header to GONE, so the header stops taking space once the animation finishes.
 */
package com.talnevio.ring.widget;

import android.view.View;
import android.view.animation.Animation;

class StickyLayoutCollapseListener implements Animation.AnimationListener {
	
	final StickyLayout layout;
	
	StickyLayoutCollapseListener(StickyLayout layout) {
		this.layout = layout;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.mHeader.setVisibility(View.GONE);
	}
};
