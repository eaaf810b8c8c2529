/*
 * When its broadcast arrives, it puts the screen into the recording state: clickType 1, the stop
 * image and label, and a visible state text. It also starts the playbackTask tick after 200 ms.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.R;

class RecorderStartReceiver extends BroadcastReceiver {

	final RecorderActivity activity;

	RecorderStartReceiver(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.clickType = 1;
		this.activity.stateText.setText("正在录制");
		this.activity.stateText.setVisibility(0);
		this.activity.imageUtil.displayFromResource(this.activity.recorderImage, R.drawable.recorder_stop);
		this.activity.recorderLabel.setText("点击停止");
		this.activity.handler.postDelayed(this.activity.playbackTask, 200L);
	}
}
