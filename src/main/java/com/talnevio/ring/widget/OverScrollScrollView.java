/*
 * A ScrollView for the pull-to-refresh scroll view on API 9 and later. It lets ScrollView
 * overscroll first, then reports the deltas, positions, its own scroll range and the touch flag to
 * OverscrollHelper with the owning PullToRefreshScrollView, and returns the platform's result.
 */
package com.talnevio.ring.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

@TargetApi(9)
final class OverScrollScrollView extends ScrollView {

	final PullToRefreshScrollView owner;
	
	public OverScrollScrollView(PullToRefreshScrollView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {

		final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
		        scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		
		OverscrollHelper.overScrollBy(owner, deltaX, scrollX, deltaY, scrollY,
		        getScrollRange(), isTouchEvent);
		
		return returnValue;
	}
	
	/**
	 * The distance the content can scroll, found as the first child's height minus the visible
	 * height inside the padding, with zero as the floor. E.g. a child of 1500, a view of 800 and
	 * padding of 20 top and bottom give 1500-760=740; with no child the range is 0.
	 */
	private int getScrollRange() {
	    int scrollRange = 0;
	    if (getChildCount() > 0) {
	        View child = getChildAt(0);
	        scrollRange = Math.max(0,
	                child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
	    }
	    return scrollRange;
	}
}
