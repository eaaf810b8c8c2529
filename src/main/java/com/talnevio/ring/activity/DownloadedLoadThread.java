package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.db.RingtoneHelper;
import com.talnevio.ring.model.DownloadRingtone;

import java.util.List;

/** Reads the downloaded ringtones of RingtoneSetActivity off the main thread and shows page 1 (100000). */
class DownloadedLoadThread extends Thread {

	final RingtoneSetActivity activity;

	DownloadedLoadThread(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<DownloadRingtone> ringtones = new RingtoneHelper(activity).queryDown();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.downloadedRingtones.clear();
				activity.downloadedRingtones.addAll(ringtones);
				Message msg = activity.handler.obtainMessage(100000);
				msg.arg1 = 1;
				msg.sendToTarget();
			}
		});
	}
}
