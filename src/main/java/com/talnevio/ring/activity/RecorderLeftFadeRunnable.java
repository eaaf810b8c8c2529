/*
 * Shows the start marker again by setting its visible flag and its alpha to 255.
 * RecorderRightFadeRunnable does the same for the end marker.
 */
package com.talnevio.ring.activity;

class RecorderLeftFadeRunnable implements Runnable {
	final RecorderActivity activity;
	
	RecorderLeftFadeRunnable(RecorderActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.startMarkerVisible = true;
		activity.startMarker.setAlpha(255);
	}
}
