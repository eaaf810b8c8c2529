/*
 * Returns the recorder to its play-ready look after a preview finishes. It sets clickType to 2,
 * hides the state text, shows the play icon and label, and shows the full duration.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.R;

class RecorderPreviewDoneRunnable implements Runnable {
	final RecorderActivity activity;
	
	RecorderPreviewDoneRunnable(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
		activity.clickType = 2;
		activity.stateText.setVisibility(View.INVISIBLE);
		activity.imageUtil.displayFromResource(activity.recorderImage, R.drawable.recorder_play);
		activity.recorderLabel.setText("播放试听");
		// Minutes come from dividing duration by 60000 and seconds from duration/1000 modulo 60.
		// For example, 125000 ms shows as 2:05.
		activity.timeText.setText("" + ((activity.duration) / 60000) + ":" + String.format("%02d", (activity.duration / 1000) % 60));
	}
}
