/*
 * Ends a row's check-mode exit. When the check icon's animation finishes, the icon is cleared and
 * hidden, the arrow icon is shown and played with the adapter's inAnim, and the adapter's
 * checkMode is reset. Start and repeat events are ignored.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

/** 项布局动画监听器 */
class ItemAnimationListener implements Animation.AnimationListener {
	/** 外部类引用 */
    final DownloadRingAdapter owner;
	/** 列表控件集合 */
	private final RingItemHolder holder;

	ItemAnimationListener(DownloadRingAdapter owner,
			RingItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.checkIcon.clearAnimation();
		holder.checkIcon.setVisibility(View.GONE);
		holder.arrowIcon.setVisibility(View.VISIBLE);
		holder.arrowIcon.startAnimation(owner.inAnim);
		owner.checkMode = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
