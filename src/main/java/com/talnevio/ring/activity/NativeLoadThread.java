package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.AppConfig;

import java.util.ArrayList;
import java.util.List;

/** Scans the device's music for page 2 of RingtoneSetActivity off the main thread and shows it (100000). */
class NativeLoadThread extends Thread {

	final RingtoneSetActivity activity;

	NativeLoadThread(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The scan fills a list of its own; the adapter's list changes only on the UI thread.
		final List<NativeMusicModel> shown = activity.nativeMusics;
		final List<NativeMusicModel> scanned = new ArrayList<NativeMusicModel>();
		activity.nativeMusics = scanned;
		activity.scanLocalMusic(AppConfig.getMusicPath(activity));
		if (activity.destroyed) {
			return;
		}
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.nativeMusics = shown;
				shown.clear();
				shown.addAll(scanned);
				Message msg = activity.handler.obtainMessage(100000);
				msg.arg1 = 2;
				msg.sendToTarget();
			}
		});
	}
}
