package com.talnevio.ring.activity;

import android.media.MediaPlayer;

class RecorderPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final RecorderActivity activity;
	
	RecorderPlaybackCompletionListener(RecorderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pauses playback before the markers are allowed to move again. UI changes are posted through
	 * the handler.
	 */
	@Override
	synchronized public void onCompletion(MediaPlayer player) {
		// When playback has reached the endpoint, pause playback and let the
		// markers move again.
		activity.pausePlayback();
		activity.startMarker.setCanMove(true);
		activity.endMarker.setCanMove(true);
		activity.handler.post(new RecorderPlaybackCompletionRunnable(this));
	}
}
