/*
 * Completes the swap from arrow to checkbox on a download row when the arrow animation ends,
 * hiding the arrow and showing the check icon. Unless the adapter's animationDone is set, the
 * check icon animates in and the activity menu is toggled. The menu is shown only while the menu
 * is gone and the adapter is not yet in check mode, and hidden if it is already visible. The
 * adapter is then left in check mode.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.talnevio.ring.activity.DownloadManagerActivity;

class DownloadAnimationListener implements Animation.AnimationListener {

	final DownloadRingAdapter parent;

	private final RingItemHolder holder;

	DownloadAnimationListener(DownloadRingAdapter parent, RingItemHolder holder) {
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		holder.arrowIcon.clearAnimation();
		holder.arrowIcon.setVisibility(View.GONE);
		holder.checkIcon.setVisibility(View.VISIBLE);
		if (!parent.animationDone) {
			holder.checkIcon.startAnimation(parent.inAnim);
			if (((DownloadManagerActivity) parent.context).getMenuVisibility() == View.GONE) {
				if (!parent.checkMode) {
					((DownloadManagerActivity) parent.context).setMenuShown(true);
				}
			} else {
				((DownloadManagerActivity) parent.context).setMenuShown(false);
			}
		}
		// This is set after the menu decision, so only an ending that runs while checkMode is
		// still false can show the menu.
		parent.checkMode = true;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

}
