package com.talnevio.ring.activity;

import android.view.MotionEvent;
import android.view.View;

/** Menu list of PlayingHistoryActivity: in batch mode the rows take the touches, the list does not open menus. */
class MenuTouchListener implements View.OnTouchListener {

	final PlayingHistoryActivity activity;

	MenuTouchListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
