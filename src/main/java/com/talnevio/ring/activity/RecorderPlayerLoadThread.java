/*
 * Prepares a MediaPlayer for the recorded file on a worker thread and first records whether
 * accurate seeking is possible. The player is assigned to the activity only after prepare
 * succeeds. On IOException it is released and activity.player keeps its previous value.
 */
package com.talnevio.ring.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.talnevio.ring.util.diy.SeekTest;

import java.io.IOException;

class RecorderPlayerLoadThread extends Thread {
	final RecorderActivity activity;
	
	RecorderPlayerLoadThread(RecorderActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.canPlay = SeekTest.CanSeekAccurately(activity.getPreferences(activity.MODE_PRIVATE));
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(activity.file.getAbsolutePath());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
			activity.player = player;
		} catch (IOException e) {
			player.release();
		}
	}
}
