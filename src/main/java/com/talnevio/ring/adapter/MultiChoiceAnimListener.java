/*
 * Listens to the adapter's multi-choice slide-in animation; when it ends, sets animationDone so
 * later binds switch visibility without replaying the animation.
 */
package com.talnevio.ring.adapter;

import android.view.animation.Animation;

class MultiChoiceAnimListener implements Animation.AnimationListener {
	
	final DownloadRingAdapter owner;

	MultiChoiceAnimListener(DownloadRingAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animationDone = true;
	}
}
