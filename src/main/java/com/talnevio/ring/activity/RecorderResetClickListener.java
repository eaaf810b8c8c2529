/*
 * Returns the recorder screen to its starting state. It stops a running recording and zeroes
 * duration and clickType. It hides the repeat and next controls, shows the record animation, and
 * puts both markers back at their first positions, locked.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.talnevio.ring.R;
import com.talnevio.ring.util.PhoneMsgUtil;

class RecorderResetClickListener implements View.OnClickListener {

	final RecorderActivity activity;

	RecorderResetClickListener(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void onClick(View view) {
		// Only while recording (clickType 1) are the encoder and the playbackTask tick stopped;
		// RecorderStartReceiver is what posted that tick.
		if (this.activity.clickType == 1) {
			this.activity.mp3Encoder.stop();
			this.activity.handler.removeCallbacks(this.activity.playbackTask);
		}
		this.activity.duration = 0;
		this.activity.clickType = 0;
		this.activity.stateText.setVisibility(4);
		this.activity.timeText.setText("0:00 / 0:30");
		this.activity.imageUtil.displayFromResource(this.activity.recorderImage, R.drawable.recorder_default);
		if (this.activity.isPlaying) {
			this.activity.pausePlayback();
		}
		this.activity.repeatButton.setVisibility(8);
		this.activity.repeatLabel.setVisibility(8);
		this.activity.nextButton.setVisibility(8);
		this.activity.nextLabel.setVisibility(8);
		this.activity.recorderLabel.setText("点击录音");
		this.activity.waveParent.setVisibility(8);
		this.activity.recorderAnim.setVisibility(0);
		// The start marker is 40 by 25 dip, placed at x 0 and y markerTop.
		AbsoluteLayout.LayoutParams startParams = new AbsoluteLayout.LayoutParams(PhoneMsgUtil.dip2px(this.activity,
				40.0F), PhoneMsgUtil.dip2px(this.activity, 25.0F), 0, this.activity.markerTop);
		this.activity.startMarker.setLayoutParams(startParams);
		// The end marker's y is the waveform's measured height plus the end marker's current
		// height minus markerBottomOffset. For example, 300 + 60 - 20 gives 340 px.
		AbsoluteLayout.LayoutParams endParams = new AbsoluteLayout.LayoutParams(PhoneMsgUtil.dip2px(
				this.activity, 40.0F), PhoneMsgUtil.dip2px(this.activity, 25.0F), 0,
				this.activity.waveform.getMeasuredHeight() + this.activity.endMarker.getHeight() - this.activity.markerBottomOffset);
		this.activity.endMarker.setLayoutParams(endParams);
		this.activity.waveform.reset();
		// The markers stay fixed until a preview is stopped, which sets canMove back to true.
		this.activity.startMarker.setCanMove(false);
		this.activity.endMarker.setCanMove(false);
	}
}
