/*
 * Makes the MusicMagazineActivity's add-magazine button visible once the animation it is attached
 * to ends; the start and repeat callbacks do nothing.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

class MagazineAnimationListener implements Animation.AnimationListener {
	final MusicMagazineActivity activity;

	MagazineAnimationListener(MusicMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.addMagazineButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
