/*
 * A scroll-over listener that handles nothing: all five callbacks ignore their arguments and
 * return false, so every top pull, bottom pull, touch down, move and up is reported as not
 * consumed.
 */
package com.talnevio.ring.widget;

import android.view.MotionEvent;

class NoOpScrollOverListener implements ScrollOverListView.OnScrollOverListener {
	
	final ScrollOverListView listView;
	
	NoOpScrollOverListener(ScrollOverListView listView) {
		this.listView = listView;
	}
	
    @Override
    public boolean onListViewTopAndPullDown(int delta) {
        return false;
    }

    @Override
    public boolean onListViewBottomAndPullUp(int delta) {
        return false;
    }

    @Override
    public boolean onMotionDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMotionMove(MotionEvent ev, int delta) {
        return false;
    }

    @Override
    public boolean onMotionUp(MotionEvent ev) {
        return false;
    }

}
