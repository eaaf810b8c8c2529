/*
 * Main-thread handler for the push list, held through a weak reference so a queued message is
 * dropped once the activity is gone. Code 100000 runs deleteSelected and every other code is
 * ignored.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PushListHandler extends Handler {
	private WeakReference<PushListActivity> activityRef;
	
	public PushListHandler(PushListActivity activity) {
		activityRef = new WeakReference<PushListActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		PushListActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 100000:
			activity.deleteSelected();
			break;
		}
	}
}
