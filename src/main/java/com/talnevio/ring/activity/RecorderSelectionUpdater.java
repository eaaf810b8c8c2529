/*
 * Recomputes the length of the selection between the two markers and shows it as m:ss.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class RecorderSelectionUpdater implements Runnable {

	final RecorderActivity activity;

	RecorderSelectionUpdater(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void run() {
		// If either marker position has no time text yet, it re-posts updateTask after 100 ms and
		// tries again.
		if (ToolsUtil.isStringNullOrEmpty(this.activity.pixelsToTimeText(this.activity.startPos))
				|| ToolsUtil.isStringNullOrEmpty(this.activity.pixelsToTimeText(this.activity.endPos))) {
			this.activity.handler.postDelayed(this.activity.updateTask, 100L);
		} else {
			// Example: markers at 2500 ms and 17800 ms give a duration of 15300 and the text 0:15.
			this.activity.duration = this.activity.waveform.pixelsToMillisecs(this.activity.endPos)
					- this.activity.waveform.pixelsToMillisecs(this.activity.startPos);
			LogUtil.info("millSec=" + this.activity.duration);
			this.activity.timeText.setText(new StringBuilder(String.valueOf(this.activity.duration / 60000)).append(":")
					.append(String.format("%02d", new Object[] { Integer.valueOf(this.activity.duration / 1000 % 60) })).toString());
		}
	}
}
