/*
 * Finishes the collapse of one playlist row when that row's out animation ends. The row's check
 * mark and action bar are hidden and the adapter's collapsing flag is cleared. Later getView calls
 * therefore take the plain hidden branch instead of animating again.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 多选操作项隐藏动画监听器
 * 
 */
class MultiChoiceOutAnimListener implements AnimationListener {
	final LoveMenuAdapter adapter;
	private final LoveMenuHolder holder;
	
	MultiChoiceOutAnimListener(LoveMenuAdapter adapter, LoveMenuHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.checkedMark.setVisibility(View.GONE);
		holder.setButtons.setVisibility(View.GONE);
		adapter.collapsing = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
