package com.talnevio.ring.activity;

class RecorderProgressTicker implements Runnable {

	final RecorderActivity activity;

	RecorderProgressTicker(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void run() {
		// Each tick adds 200 ms and re-posts itself after 200 ms, so the shown time tracks the
		// elapsed time. Once maxDurationMs is reached it taps recorderImage instead of re-posting.
		if (this.activity.duration < this.activity.maxDurationMs) {
			this.activity.duration += 200;
			// For example, duration 65400 shows "1:05 / 0:30".
			this.activity.timeText.setText(new StringBuilder(String.valueOf(this.activity.duration / 60000)).append(":")
					.append(String.format("%02d", new Object[] { Integer.valueOf(this.activity.duration / 1000 % 60) })).append(" / 0:30")
					.toString());
			this.activity.handler.postDelayed(this, 200L);
		} else {
			this.activity.recorderImage.performClick();
		}
	}
}
