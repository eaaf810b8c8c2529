/*
 * Relays download events to the owning DownloadDialog. Progress and completion each store their
 * values in the dialog's fields, then post message 1 or 2 for its handler to act on.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import java.io.File;

class DownloadCallback extends HttpCallback<File> {
	final DownloadDialog owner;

	DownloadCallback(DownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(File response) {
		LogUtil.error("buildSettingDialog onSuccess=" + response.getAbsolutePath());
		// Set before message 2 is posted, because the handler installs from this field.
		owner.apkFile = response;
		owner.sendMessage(2);
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		LogUtil.error("buildSettingDialog onFailure=" + strMsg);

	}

	@Override
	public void onProgress(String url, long count, long current) {
		owner.totalSize = count;
		owner.downloadedSize = current;
		owner.sendMessage(1);
		LogUtil.error("count=" + count + ";current=" + owner.downloadedSize);
	}
}
