package com.talnevio.ring.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands a fling on the waveform to its WaveformListener.
 */
class WaveformGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WaveformView view;

	WaveformGestureListener(WaveformView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (view.getListener() != null) {
			view.getListener().waveformFling(velocityX);
		}
		return true;
	}
}
