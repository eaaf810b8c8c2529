/*
 * Listener for an expand animation. The header becomes visible as soon as the animation starts.
 * When it ends, the list view's height is reset to MATCH_PARENT and a new layout is requested so
 * the change takes effect.
 */
package com.talnevio.ring.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class StickyLayout2ExpandListener implements Animation.AnimationListener {

	final StickyLayout2 layout;
	
	StickyLayout2ExpandListener(StickyLayout2 layout) {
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
		layout.viewOfList.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
		layout.viewOfList.requestLayout();
	}
};
