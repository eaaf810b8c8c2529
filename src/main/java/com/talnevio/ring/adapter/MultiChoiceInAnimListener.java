/*
 * Reacts to the end of the shared in animation that LoveManagerAdapter rows play when multi-choice
 * opens. It sets animationEnded so later getView calls stop restarting the animation. It then
 * toggles the activity's menu: the menu is shown if it was gone and no collapse is pending, and
 * hidden if it was showing. The context is cast to LoveManagerActivity without a check.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.talnevio.ring.activity.LoveManagerActivity;

/**
 * 多选操作项显示动画监听器
 * 
 */
class MultiChoiceInAnimListener implements AnimationListener {
	final LoveMenuAdapter adapter;
	private final Context context;
	
	MultiChoiceInAnimListener(LoveMenuAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.animationEnded = true;					
		//根据菜单栏是否可见设置标题栏
		if (((LoveManagerActivity) context).getMenuVisibility() == View.GONE) {
			//未在收缩操作栏时才显示
			if (!adapter.collapsing) {
				((LoveManagerActivity) context).setMenuVisible(true);
			}
		} else {
			((LoveManagerActivity) context).setMenuVisible(false);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
