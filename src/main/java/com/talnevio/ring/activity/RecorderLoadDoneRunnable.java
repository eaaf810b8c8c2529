/*
 * Posted by the sound load thread after the file and its metadata are loaded; it calls
 * onSoundFileLoaded through the activity's handler.
 */
package com.talnevio.ring.activity;

class RecorderLoadDoneRunnable implements Runnable {
	final RecorderSoundLoadThread loader;
	
	RecorderLoadDoneRunnable(RecorderSoundLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.onSoundFileLoaded();
	}
}
