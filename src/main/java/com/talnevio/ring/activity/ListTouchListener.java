package com.talnevio.ring.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lists of MusicCollectionsActivity: a horizontal move of 150 px or more is a swipe between pages,
 * and the tap that ends it opens no magazine (loadingFlags of the page).
 */
class ListTouchListener implements View.OnTouchListener {

	final MusicCollectionsActivity activity;
	private float startX;

	ListTouchListener(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			activity.loadingFlags[activity.currentTab] = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - startX) >= 150.0F) {
				activity.loadingFlags[activity.currentTab] = true;
			}
			break;
		}
		return false;
	}
}
