/*
 * Posted from the loader's finally block, so the loading dialog is dismissed after both success
 * and failure.
 */
package com.talnevio.ring.activity;

class RecorderLoadFinishRunnable implements Runnable {
	final RecorderSoundLoadThread loader;
	
	RecorderLoadFinishRunnable(RecorderSoundLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.loadingDialog.dismiss();
	}
}
