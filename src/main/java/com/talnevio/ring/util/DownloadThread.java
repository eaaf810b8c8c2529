package com.talnevio.ring.util;

import android.os.Handler;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.player.DownloadQueue;

/**
 * Follows one download that DownloadService runs and reports it to the list's handler: 104 with
 * the new percent (arg1 the row, arg2 the percent), then 105 once the file is done (state 3) or 106
 * once it failed or was paused (state 4 or 2) after having been waiting or running (state 0 or
 * 1), so a record left failed from an earlier try is not reported again. The live record is the one in DownloadQueue with
 * the same music id; until the service has one, the row's own model is read.
 */
public class DownloadThread extends Thread {
	/** 两次检查之间的间隔（毫秒） */
	private static final long INTERVAL = 500;
	private final int index;
	private final DownloadRingModel model;
	private final Handler handler;
	private volatile boolean running = true;

	public DownloadThread(int index, DownloadRingModel model, Handler handler) {
		this.index = index;
		this.model = model;
		this.handler = handler;
	}

	public void stopRunning() {
		running = false;
		interrupt();
	}

	@Override
	public void run() {
		int lastPercent = -1;
		boolean seenActive = false;
		while (running) {
			DownloadRingModel current = findLive();
			int state = current.getState();
			if (state == 3) {
				handler.obtainMessage(105, index, 100).sendToTarget();
				return;
			}
			if (state == 0 || state == 1) {
				seenActive = true;
			} else if (seenActive && (state == 4 || state == 2)) {
				handler.obtainMessage(106, index, current.getPercent()).sendToTarget();
				return;
			}
			if (current.getPercent() != lastPercent) {
				lastPercent = current.getPercent();
				handler.obtainMessage(104, index, lastPercent).sendToTarget();
			}
			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private DownloadRingModel findLive() {
		for (DownloadRingModel bean : DownloadQueue.getAllDownloads().toArray(new DownloadRingModel[0])) {
			if (bean.getMusicId() != null && bean.getMusicId().equals(model.getMusicId())) {
				return bean;
			}
		}
		return model;
	}
}
