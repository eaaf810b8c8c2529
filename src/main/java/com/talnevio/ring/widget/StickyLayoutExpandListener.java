/*
 * Listener for an expand animation. The header becomes visible when the animation starts. When it
 * ends, only the params of the pager page at selectItem are set to MATCH_PARENT; no layout is
 * requested here, so the next layout pass applies the change.
 */
package com.talnevio.ring.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class StickyLayoutExpandListener implements Animation.AnimationListener {

	final StickyLayout layout;
	
	StickyLayoutExpandListener(StickyLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		layout.mHeader.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	} 

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.ringPager.getChildAt(layout.selectItem).getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
	}
};
