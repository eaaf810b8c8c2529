package com.talnevio.ring.activity;

import android.view.View;
import android.view.animation.Animation;

/** The "add" button of MusicCollectionsActivity shows once it has slid in. */
class CollectionsMenuAnimationListener implements Animation.AnimationListener {

	final MusicCollectionsActivity activity;

	CollectionsMenuAnimationListener(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.addMagazineButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
