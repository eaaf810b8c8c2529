/*
 * Reacts to codes sent to OneKeyLoginManager's internal handler, which holds the manager weakly.
 * Code 100140 shows the spinner and starts the push service; code 100141 closes it and forwards
 * 100121 to the caller's handler.
 */
package com.talnevio.ring.dialog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class OneKeyHandler extends Handler {

	private WeakReference<OneKeyLoginManager> managerRef;

	public OneKeyHandler(OneKeyLoginManager ad) {
		this.managerRef = new WeakReference<OneKeyLoginManager>(ad);
	}

	@Override
	public void handleMessage(Message msg) {
		OneKeyLoginManager manager = managerRef.get();
		if (manager == null) {
			return;
		}
		switch (msg.what) {
		case 100140:
			manager.showLoading();
			manager.startPushService();
			break;
		case 100141:
			manager.dismissLoading();
			if (manager.handler != null) {
				manager.handler.sendEmptyMessage(100121);
			}
		default:
			break;
		}

	}
}
