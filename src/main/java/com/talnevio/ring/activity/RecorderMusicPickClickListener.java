/*
 * Opens DiyMusicSelectorActivity for a result with request code 789, unless a recording is in
 * progress.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class RecorderMusicPickClickListener implements View.OnClickListener {

	final RecorderActivity activity;

	RecorderMusicPickClickListener(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void onClick(View view) {
		// clickType 1 means recording is under way, so the pick is refused. clickType 3 first taps
		// recorderImage to stop the preview.
		if (this.activity.clickType == 1) {
			ToolsUtil.makeToast(this.activity, "当前正在录音，请先停止");
		} else {
			if (this.activity.clickType == 3) {
				this.activity.recorderImage.performClick();
			}
			this.activity.startActivityForResult(new Intent(this.activity, DiyMusicSelectorActivity.class), 789);
		}
	}
}
