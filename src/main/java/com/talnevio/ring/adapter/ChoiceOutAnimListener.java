/*
 * Reverses ChoiceInAnimListener for one row: after the checkbox's exit animation, it hides the
 * checkbox, shows and slides in the play icon, and clears choiceMode.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

class ChoiceOutAnimListener implements Animation.AnimationListener {
	final MusicListAdapter4 adapter;
	private final ItemViewHolder2 holder;
	ChoiceOutAnimListener(MusicListAdapter4 adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	public void onAnimationEnd(Animation animation) {
		this.holder.playingIcon.clearAnimation();
		this.holder.playingIcon.setVisibility(View.GONE);
		this.holder.playIcon.setVisibility(View.VISIBLE);
		// Unlike the entering path, translateIn starts here whatever animationDone holds.
		this.holder.playIcon.startAnimation(this.adapter.translateIn);
		this.adapter.choiceMode = false;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
