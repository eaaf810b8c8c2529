package com.talnevio.ring.service;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.player.DownloadQueue;
import com.talnevio.ring.util.LogUtil;

import java.io.File;

/**
 * Download of one ring for DownloadService. Progress goes into the bean (percent, completeSize),
 * a finished file to service.finishDownload. A failure marks the bean 4, takes it off the active
 * queue and saves it, so the queue moves on and the list can offer a retry.
 */
class MusicDownloadCallback extends HttpCallback<File> {
	private final DownloadService service;
	private final File cacheFile;
	private final File musicFile;
	private final DownloadRingModel bean;

	MusicDownloadCallback(DownloadService service, File cacheFile, File musicFile, DownloadRingModel bean) {
		this.service = service;
		this.cacheFile = cacheFile;
		this.musicFile = musicFile;
		this.bean = bean;
	}

	@Override
	public void onSuccess(File file) {
		LogUtil.error("downloadMusic onSuccess=" + file.getAbsolutePath());
		service.finishDownload(file, musicFile, bean);
	}

	@Override
	public void onFailure(String s, int errorNo, String strMsg) {
		LogUtil.error("downloadMusic onFailure=" + strMsg);
		// 416: requested range not satisfiable, the cache file is already complete
		if (errorNo == 416) {
			service.finishDownload(cacheFile, musicFile, bean);
		} else {
			bean.setState(4);
			DownloadQueue.removeFromQueue(bean);
			service.dbHelper.update(bean);
		}
	}

	@Override
	public void onProgress(String url, long count, long current) {
		if (count > 0) {
			bean.setPercent((int) (current * 100 / count));
		}
		bean.setCompleteSize(current);
	}
}
