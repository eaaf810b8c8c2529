/*
 * A one-shot layout listener. On the first global layout it gives every pager page, the pager and
 * the content the layout's measured height, then unregisters itself so later layouts keep those
 * heights.
 */
package com.talnevio.ring.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class StickyLayoutSizeSync implements ViewTreeObserver.OnGlobalLayoutListener {
	final StickyLayout layout;
	
	StickyLayoutSizeSync(StickyLayout layout){
		this.layout = layout;
	}
	
	@SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        int height = layout.getHeight();
        // Each page is cast to LinearLayout, so a page of any other type throws
        // ClassCastException.
        for (int i = 0; i < layout.ringPager.getChildCount(); i++){
			((LinearLayout)layout.ringPager.getChildAt(i)).getLayoutParams().height = height;
		}
        layout.ringPager.getLayoutParams().height = height;
        layout.mContent.getLayoutParams().height = height;
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
