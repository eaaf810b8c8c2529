/*
 * Runnable that calls loadSource on the waiting thread's activity.
 */
package com.talnevio.ring.activity;

class RecorderWaitRunnable implements Runnable {

	final RecorderWaitThread thread;

	RecorderWaitRunnable(RecorderWaitThread recorderWaitThread) {
		this.thread = recorderWaitThread;
	}

	@Override
	public void run() {
		this.thread.activity.loadSource();
	}
}
