/*
 * Reacts to the end of the shared multi-choice slide-in animation on the favourites screen. It
 * sets the adapter's animationDone flag so later binds stop restarting the animation, then flips
 * the activity's menu: a hidden menu is shown unless rows are animating out, and a shown menu is
 * hidden.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.talnevio.ring.activity.LoveManagerActivity;

class ChoiceAnimationListener implements Animation.AnimationListener {
	final MagazineListAdapter adapter;

	private final Context context;

	ChoiceAnimationListener(MagazineListAdapter magazineListAdapter,
			Context context2) {
		super();
		adapter = magazineListAdapter;
		context = context2;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		adapter.animationDone = true;
		if (((LoveManagerActivity) context).getMenuVisibility() == View.GONE) {
			if (!adapter.animatingOut) {// 退出动画结束后不再显示菜单
				((LoveManagerActivity) context).setMenuVisible(true);
			}
		} else {
			((LoveManagerActivity) context).setMenuVisible(false);
		}
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
	}
}
