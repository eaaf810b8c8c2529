/*
 * Resets the recorder UI to its ready-to-play state after playback ends. It sets clickType to 2,
 * hides the state text, restores the play icon and label, and shows the total duration as m:ss.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.R;

class RecorderPlaybackCompletionRunnable implements Runnable {
	final RecorderPlaybackCompletionListener listener;
	
	RecorderPlaybackCompletionRunnable(RecorderPlaybackCompletionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
		listener.activity.clickType = 2;
		listener.activity.stateText.setVisibility(View.INVISIBLE);
		listener.activity.imageUtil.displayFromResource(listener.activity.recorderImage, R.drawable.recorder_play);
		listener.activity.recorderLabel.setText("播放试听");
		// duration is in milliseconds. For example, 75000 gives 75000/60000 = 1 minute and
		// (75000/1000)%60 = 15 seconds, shown as 1:15 with the seconds padded to two digits.
		listener.activity.timeText.setText("" + ((listener.activity.duration) / 60000) + ":" + String.format("%02d", (listener.activity.duration / 1000) % 60));
	}
}
