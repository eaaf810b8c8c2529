/*
 * The inner grid of the pull-to-refresh grid for API 9 and later. Each overscroll is first done by
 * GridView itself; the deltas, scroll positions and touch flag are then passed to OverscrollHelper
 * along with the owning PullToRefreshGridView.
 */
package com.talnevio.ring.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

@TargetApi(9)
final class OverScrollGridView extends InternalGridView {

	final PullToRefreshGridView owner2;
	
	public OverScrollGridView(PullToRefreshGridView owner, Context context,
			AttributeSet attrs) {
		super(owner, context, attrs);
		owner2 = owner;
	}

	@Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {

        // The platform result is captured first and returned as it is, so the helper call never
        // changes what the caller sees.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        
        OverscrollHelper.overScrollBy(owner2, deltaX, scrollX, deltaY, scrollY,
                isTouchEvent);

        return returnValue;
    }
}
