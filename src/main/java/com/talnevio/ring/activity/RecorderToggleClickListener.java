/*
 * Steps the recorder through states kept in clickType: 0 start, 1 recording, 2 recorded and ready
 * to preview, 3 previewing. Each tap does the work for the current state. State 3 goes back to 2,
 * so the preview can be toggled. The recorded file's path lives in sourcePath, which the select
 * and pick listeners also read.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;

class RecorderToggleClickListener implements View.OnClickListener {

	final RecorderActivity activity;

	RecorderToggleClickListener(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.clickType == 0) {
			this.activity.date.setTime(System.currentTimeMillis());
			// The file is named 录音- plus the current time in dateFormat plus .mp3, inside the
			// recorder folder. mkdir creates that folder when it is missing.
			this.activity.sourcePath = new StringBuilder(String.valueOf(AppConfig.getRecorderPath(this.activity))).append("录音-")
					.append(this.activity.dateFormat.format(this.activity.date)).append(".mp3").toString();
			File recorderDir = new File(AppConfig.getRecorderPath(this.activity));
			if (!recorderDir.exists()) {
				recorderDir.mkdir();
			}
			// clickType stays 0 here; RecorderStartReceiver is what moves it to 1.
			this.activity.mp3Encoder.start(this.activity, this.activity.sourcePath);
		} else if (this.activity.clickType == 1) {
			// Stopping a recording shows the repeat and next controls and sets mode 0, so the
			// select button treats the file as a recording. It then stops the encoder and the tick
			// and loads the new file.
			this.activity.repeatButton.setVisibility(0);
			this.activity.repeatLabel.setVisibility(0);
			this.activity.nextButton.setVisibility(0);
			this.activity.nextLabel.setVisibility(0);
			this.activity.recorderLabel.setText("播放试听");
			this.activity.stateText.setVisibility(4);
			this.activity.imageUtil.displayFromResource(this.activity.recorderImage, R.drawable.recorder_play);
			this.activity.clickType = 2;
			this.activity.mode = 0;
			this.activity.mp3Encoder.stop();
			this.activity.timeText.setText(new StringBuilder(String.valueOf(this.activity.duration / 60000)).append(":")
					.append(String.format("%02d", new Object[] { Integer.valueOf(this.activity.duration / 1000 % 60) })).toString());
			this.activity.handler.removeCallbacks(this.activity.playbackTask);
			this.activity.loadSource();
		} else if (this.activity.clickType == 2) {
			// The preview plays from startPos with both markers locked, and only if the file still
			// exists. Otherwise the state stays 2.
			if (new File(this.activity.sourcePath).exists()) {
				this.activity.stateText.setText("正在播放");
				this.activity.stateText.setVisibility(0);
				this.activity.imageUtil.displayFromResource(this.activity.recorderImage, R.drawable.recorder_stop);
				this.activity.recorderLabel.setText("点击停止");
				// Example: a duration of 15300 ms gives the text 0:00 / 0:15 / 0:30.
				this.activity.timeText.setText(new StringBuilder("0:00 / ").append(this.activity.duration / 60000).append(":")
						.append(String.format("%02d", new Object[] { Integer.valueOf(this.activity.duration / 1000 % 60) })).append(" / 0:30")
						.toString());
				this.activity.clickType = 3;
				this.activity.startMarker.setCanMove(false);
				this.activity.endMarker.setCanMove(false);
				this.activity.startPlayback(this.activity.startPos);
			} else {
				ToolsUtil.makeToast(this.activity, "播放失败，文件不存在");
			}
		} else if (this.activity.clickType == 3) {
			// Stopping the preview unlocks the markers, so the selection can be moved again.
			if (this.activity.isPlaying) {
				this.activity.pausePlayback();
			}
			this.activity.startMarker.setCanMove(true);
			this.activity.endMarker.setCanMove(true);
			this.activity.stateText.setVisibility(4);
			this.activity.imageUtil.displayFromResource(this.activity.recorderImage, R.drawable.recorder_play);
			this.activity.recorderLabel.setText("播放试听");
			this.activity.timeText.setText(new StringBuilder(String.valueOf(this.activity.duration / 60000)).append(":")
					.append(String.format("%02d", new Object[] { Integer.valueOf(this.activity.duration / 1000 % 60) })).toString());
			this.activity.clickType = 2;
		}
	}
}
