/*
 * Listens on the adapter's shared translateIn animation and sets animationDone when it ends, which
 * stops getView from starting the choice animations again.
 */
package com.talnevio.ring.adapter;

import android.view.animation.Animation;

class ChoiceAnimListener implements Animation.AnimationListener {
	final MusicListAdapter4 adapter;
	ChoiceAnimListener(MusicListAdapter4 adapter) {
		this.adapter = adapter;
	}
	public void onAnimationEnd(Animation animation) {
		this.adapter.animationDone = true;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
