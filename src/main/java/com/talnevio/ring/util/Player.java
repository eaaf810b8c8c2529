/*
 * Wraps one MediaPlayer whose completion, error, prepared, buffering and info listeners and
 * progress task all receive this Player and share its fields. playFile and playUrl first notify
 * any callback via onFinish, clear isStop, then run the file or URL task on a new thread each
 * call. stop always resets the player and removes the progress runnable from the handler, while
 * setStop raises isStop and stops only when currently playing.
 */
package com.talnevio.ring.util;

import android.media.MediaPlayer;
import android.os.Handler;

import com.talnevio.ring.callback.DownloadListener;

import java.io.File;

public class Player {

	/**
	 * Defaults to 999; only the two-argument setCallBack changes it.
	 */
	int updateMs = 999;
	public MediaPlayer mediaPlayer;
	long millis1;
	boolean isStop = false;
	DownloadListener callBack;
	/**
	 * Handler() binds to the Looper of the thread constructing the Player, so construction must
	 * happen on a Looper thread, normally the main one.
	 */
	Handler handler = new Handler();
	Runnable runnable;
	/**
	 * Progress-thread state of the CopyOfPlayer* tasks (an older form of this player).
	 */
	int sec;
	boolean isContinue;
	Thread thread;

	public Player() {
		cretate();
	}

	final void cretate() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new PlayerCompletionListener2(this));
		mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
		mediaPlayer.setOnPreparedListener(new PlayerPreparedListener2(this));
		mediaPlayer.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
		mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
		runnable = new PlayerProgressTask(this);
	}
	public boolean pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
		}
		// Toggles between pause and start and reports the state afterwards: true means it is now
		// playing.
		return mediaPlayer.isPlaying();
	}
	public void play() {
		mediaPlayer.start();
	}
	public void playFile(File file) {
		if (callBack != null) {
			callBack.onFinish();
		}
		LogUtil.error("file.getPath()=" + file.getPath());
		isStop = false;
		Thread thread = new Thread(new PlayerFileTask(this, file));
		thread.start();
	}
	public void playUrl(String url) {
		if (callBack != null) {
			callBack.onFinish();
		}
		isStop = false;
		Thread thread = new Thread(new PlayerPrepareTask(this, url));
		thread.start();
	}
	public void setCallBack(DownloadListener callBack) {
		this.callBack = callBack;
	}
	public void setCallBack(DownloadListener callBack, int updateMs) {
		this.callBack = callBack;
		this.updateMs = updateMs;
	}
	public void setStop() {
		isStop = true;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
	}
	public void stop() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			handler.removeCallbacks(runnable);
		}
	}
}
