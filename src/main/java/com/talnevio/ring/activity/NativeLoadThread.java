package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.player.AppConfig;

/** Scans the device's music for page 2 of RingtoneSetActivity off the main thread and shows it (100000). */
class NativeLoadThread extends Thread {

	final RingtoneSetActivity activity;

	NativeLoadThread(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.nativeMusics.clear();
		activity.scanLocalMusic(AppConfig.getMusicPath(activity));
		if (activity.destroyed) {
			return;
		}
		Message msg = activity.handler.obtainMessage(100000);
		msg.arg1 = 2;
		msg.sendToTarget();
	}
}
