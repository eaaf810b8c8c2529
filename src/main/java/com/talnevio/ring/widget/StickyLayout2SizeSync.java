/*
 * A one-shot layout listener. On the first global layout it copies the layout's height into the
 * params of the list view, parent and content, then unregisters itself so later layouts leave
 * those heights alone.
 */
package com.talnevio.ring.widget;

import android.view.ViewTreeObserver;

class StickyLayout2SizeSync implements ViewTreeObserver.OnGlobalLayoutListener {
	final StickyLayout2 layout;
	
	StickyLayout2SizeSync(StickyLayout2 layout){
		this.layout = layout;
	}
	
	@SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        int height = layout.getHeight();
        layout.viewOfList.getLayoutParams().height = height;
        layout.mParent.getLayoutParams().height = height;
        layout.mContent.getLayoutParams().height = height;
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
