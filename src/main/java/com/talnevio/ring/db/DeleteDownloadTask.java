/*
 * Runnable that walks a list of download models and asks the shared RingHelper to delete each one,
 * logging each music name just before its deletion.
 */
package com.talnevio.ring.db;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

class DeleteDownloadTask implements Runnable {
	final RingHelper helper;
	private final List<DownloadRingModel> models;
	
	DeleteDownloadTask(RingHelper helper,List<DownloadRingModel> models) {
		this.helper = helper;
		this.models = models;
	}
	
	@Override
	public void run() {
		for(DownloadRingModel model:models) {
			LogUtil.error("ringhelper 删除 数据库资料：" + model.getMusicName());
			this.helper.deleteDownload(model);
		}
	}
}
