/*
 * Posted when the sound load thread throws. It shows a toast saying the audio file is missing or
 * cannot be opened.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.ToolsUtil;

class RecorderLoadFailedRunnable implements Runnable {
	final RecorderSoundLoadThread loader;
	
	RecorderLoadFailedRunnable(RecorderSoundLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		ToolsUtil.makeToast(loader.activity, "无法解析音频文件，文件不存在或无法打开");
	}
}
