package com.talnevio.ring.db;

import com.talnevio.ring.model.DownloadRingtone;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

/**
 * Deletes each record through the helper, one at a time on the thread that runs this.
 */
class DeleteDownloadsRunnable implements Runnable {
	final RingtoneHelper helper;
	private final List<DownloadRingtone> models;

	DeleteDownloadsRunnable(RingtoneHelper helper, List<DownloadRingtone> models) {
		this.helper = helper;
		this.models = models;
	}

	@Override
	public void run() {
		for (DownloadRingtone model : models) {
			LogUtil.error("ringtonehelper 删除 数据库资料：" + model.getMusicName());
			this.helper.deleteDownload(model);
		}
	}
}
