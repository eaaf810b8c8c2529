/*
 * Runnable that calls the activity's updateDisplay on whichever thread runs it.
 */
package com.talnevio.ring.activity;

class RecorderInitRunnable implements Runnable {

	final RecorderActivity activity;

	RecorderInitRunnable(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void run() {
		this.activity.updateDisplay();
	}
}
