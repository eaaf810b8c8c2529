/*
 * Finishes a row's slide-out when multi-choice ends. Once the animation stops, it hides the check
 * mark and the selection strip, then clears the adapter's animatingOut flag so later binds hide
 * the strip without animating.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

class HideCheckAnimationListener implements Animation.AnimationListener {
	final MagazineListAdapter adapter;
	private final ListItemHolder holder;

	HideCheckAnimationListener(MagazineListAdapter magazineListAdapter,
			ListItemHolder holder2) {
		super();
		adapter = magazineListAdapter;
		holder = holder2;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		holder.checkedImage.setVisibility(View.GONE);
		holder.setLayout.setVisibility(View.GONE);
		adapter.animatingOut = false;
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
	}
}
