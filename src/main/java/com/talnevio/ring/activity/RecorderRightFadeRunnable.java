/*
 * Shows the end marker again by setting its visible flag and its alpha to 255. This mirrors
 * RecorderLeftFadeRunnable.
 */
package com.talnevio.ring.activity;

class RecorderRightFadeRunnable implements Runnable {
	final RecorderActivity activity;
	
	RecorderRightFadeRunnable(RecorderActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.endMarkerVisible = true;
		activity.endMarker.setAlpha(255);
	}
}
