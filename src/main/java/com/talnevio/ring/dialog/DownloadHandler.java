/*
 * Forwards each message to DownloadDialog.processMessage, holding the dialog only through a weak
 * reference so the handler does not keep it alive.
 */
package com.talnevio.ring.dialog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DownloadHandler extends Handler {
	private WeakReference<DownloadDialog> dialogRef;

	public DownloadHandler(DownloadDialog dialog) {
		dialogRef = new WeakReference<DownloadDialog>(dialog);
	}

	@Override
	public void handleMessage(Message msg) {
		dialogRef.get().processMessage(msg);
	}
}
