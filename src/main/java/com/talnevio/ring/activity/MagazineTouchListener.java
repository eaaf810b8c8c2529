/*
 * Watches touches on the magazine screen to mark horizontal swipes for the current tab, without
 * consuming the event.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MagazineTouchListener implements View.OnTouchListener {

	final MusicMagazineActivity magazine;

	MagazineTouchListener(MusicMagazineActivity activity) {
		magazine = activity;
		startX = 0;
	}

	int startX;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// On release after such a swipe, the loaded flag is cleared and loading stays true;
			// without a swipe, loading is cleared.
			if (magazine.isLoaded[magazine.currentTab]) {
				magazine.isLoaded[magazine.currentTab] = false;
				magazine.isLoading[magazine.currentTab] = true;
			} else {
				magazine.isLoading[magazine.currentTab] = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag of at least 150 px either way from the down point, e.g. from x=40 to x=200,
			// sets both flags for the current tab.
			if (Math.abs(event.getX() - startX) >= 150.0F) {
				magazine.isLoaded[magazine.currentTab] = true;
				magazine.isLoading[magazine.currentTab] = true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
