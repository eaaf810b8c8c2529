/*
 * Passes the saved ringtone to ContactsRingtoneDiyActivity. It fills a MusicInfo with the file's
 * name and absolute path and sends it as musicInfo with type 0. It is also posted when the file
 * already existed, in which case that earlier file is used.
 */
package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.model.MusicInfo;

import java.io.File;

class RingtoneSaveSuccessRunnable implements Runnable {
	final RingtoneSaveThread saver;
	private final File file;
	
	RingtoneSaveSuccessRunnable(RingtoneSaveThread saver, File file) {
		this.saver = saver;
		this.file = file;
	}

	public void run() {
		Intent intent = new Intent(saver.activity, ContactsRingtoneDiyActivity.class);
		MusicInfo model3 = new MusicInfo();
		model3.setMusicName(file.getName());
		model3.setShortURL(file.getAbsolutePath());
		intent.putExtra("musicInfo", model3);
		intent.putExtra("type", 0);
		saver.activity.startActivity(intent);
	}
}
