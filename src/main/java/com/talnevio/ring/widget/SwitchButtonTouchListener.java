/*
 * A touch listener that returns false for every event, so the view's own touch handling still
 * receives each one.
 */
package com.talnevio.ring.widget;

import android.view.MotionEvent;
import android.view.View;

class SwitchButtonTouchListener implements View.OnTouchListener {
	final SwitchButton button;
	
	SwitchButtonTouchListener(SwitchButton button){
		this.button = button;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
