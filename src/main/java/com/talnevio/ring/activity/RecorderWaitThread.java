/*
 * Background thread that checks the activity's resumed flag every 100 ms. Once the flag is set, it
 * posts loadSource to the activity's handler. Interrupts are ignored.
 */
package com.talnevio.ring.activity;

class RecorderWaitThread extends Thread {

	final RecorderActivity activity;

	RecorderWaitThread(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void run() {
		while (!this.activity.resumed) {
			try {
				sleep(100L);
			} catch (InterruptedException e) {
			}
		}
		this.activity.handler.post(new RecorderWaitRunnable(this));
	}
}
