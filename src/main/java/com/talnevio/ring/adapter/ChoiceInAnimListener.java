/*
 * After the play icon's exit animation, swaps it for the checkbox icon, slides that in while
 * animationDone is false, and puts the adapter in choice mode.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.talnevio.ring.activity.MyRingtoneBoxActivity;

class ChoiceInAnimListener implements Animation.AnimationListener {
	final MusicListAdapter4 adapter;
	private final ItemViewHolder2 holder;
	ChoiceInAnimListener(MusicListAdapter4 adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	public void onAnimationEnd(Animation animation) {
		this.holder.playIcon.clearAnimation();
		this.holder.playIcon.setVisibility(View.GONE);
		this.holder.playingIcon.setVisibility(View.VISIBLE);
		if (!this.adapter.animationDone) {
			this.holder.playingIcon.startAnimation(this.adapter.translateIn);
			// choiceMode is only set after this block, so this check sees the mode from before
			// this slide: the menu animates in only if it was gone and choice mode was off.
			if (((MyRingtoneBoxActivity) this.adapter.context).getMenuVisibility() == View.GONE) {
				if (!this.adapter.choiceMode){
					((MyRingtoneBoxActivity) this.adapter.context).animateMenu(true);
				}
			}
			else 
				((MyRingtoneBoxActivity) this.adapter.context).animateMenu(false);
		}
		this.adapter.choiceMode = true;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
