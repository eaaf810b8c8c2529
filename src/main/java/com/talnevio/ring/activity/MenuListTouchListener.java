package com.talnevio.ring.activity;

import android.view.MotionEvent;
import android.view.View;

/** Menu list of CollectionManagerActivity: touches pass on to the list and its rows. */
class MenuListTouchListener implements View.OnTouchListener {

	final CollectionManagerActivity activity;

	MenuListTouchListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
