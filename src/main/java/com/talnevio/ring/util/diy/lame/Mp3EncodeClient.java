package com.talnevio.ring.util.diy.lame;

import android.content.Context;

import com.talnevio.ring.util.LogUtil;

/**
 * Records from the microphone into an MP3 file: start begins on a worker thread (Mp3RecordTask,
 * which encodes with the pure-Java LAME port jump3r), stop ends it and waits until the file is
 * complete.
 */
public class Mp3EncodeClient {

	static final int SAMPLE_RATE = 44100;
	static final int BITRATE = 128;

	volatile boolean recording;
	private Thread thread;

	/**
	 * Starts recording into outPath; does nothing while a recording runs.
	 */
	public synchronized void start(Context context, String outPath) {
		if (recording) {
			return;
		}
		recording = true;
		thread = new Thread(new Mp3RecordTask(this, context, outPath), "mp3-record");
		thread.start();
	}

	public void stop() {
		Thread running;
		synchronized (this) {
			recording = false;
			running = thread;
			thread = null;
		}
		if (running != null) {
			try {
				running.join(5000);
			} catch (InterruptedException e) {
				LogUtil.error("stop recording: " + e);
				Thread.currentThread().interrupt();
			}
		}
	}
}
