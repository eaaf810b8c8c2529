/*
 * Background step of the upload: it transfers the file with FileUploader, passing the activity's
 * uploadCallback, then stores the resulting address in musicUrl. It reports success (10001) or
 * failure (10002) to the activity handler; an empty result or any exception counts as failure.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.FileUploader;
import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class MagazineUploadRunnable implements Runnable {

	private final String filePath;
	private final UploadMsgModel model;
	final MagazineUploadCallback uploadTask;

	MagazineUploadRunnable(MagazineUploadCallback uploadTask, String filePath, UploadMsgModel model) {
		this.uploadTask = uploadTask;
		this.filePath = filePath;
		this.model = model;
	}

	@Override
	public void run() {
		try {
			String url = FileUploader.upload(filePath, model, uploadTask.activity.uploadCallback);
			if (ToolsUtil.isStringNullOrEmpty(url)) {
				uploadTask.activity.handler.sendEmptyMessage(10002);
			} else {
				// The returned key is joined to the file host prefix; musicUrl being set is what
				// lets the submit listener save, and it is written from this background thread.
				String successUrl = "http://files.example/" + url;
				LogUtil.info("successUrl=" + successUrl);
				uploadTask.activity.musicUrl = successUrl;
				uploadTask.activity.handler.sendEmptyMessage(10001);
			}
		} catch (Exception e) {
			uploadTask.activity.handler.sendEmptyMessage(10002);
		}

	}
}
