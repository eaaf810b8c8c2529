/*
 * The inner list of the pull-to-refresh list for API 9 and later. Each overscroll is first done by
 * the inherited list view; the deltas, scroll positions and touch flag are then passed to
 * OverscrollHelper along with the owning PullToRefreshListView.
 */
package com.talnevio.ring.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

@TargetApi(9)
final class OverScrollListView extends PullToRefreshListView.InternalListView {

	final PullToRefreshListView owner;
	
	public OverScrollListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(owner, context, attrs);
		this.owner = owner;
	}
	
	@Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {

        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        
        // Unlike the scroll-view variant, this call passes no scroll range.
        OverscrollHelper.overScrollBy(owner, deltaX, scrollX, deltaY, scrollY,
                isTouchEvent);

        return returnValue;
    }
}
