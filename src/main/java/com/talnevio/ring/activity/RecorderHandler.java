/*
 * Handles messages for RecorderActivity through a weak reference. A queued message therefore does
 * not keep the activity reachable, and it does nothing once the activity has been collected.
 */
package com.talnevio.ring.activity;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.service.PushService;

import cn.sharesdk.framework.ShareSDK;

import java.lang.ref.WeakReference;

class RecorderHandler extends Handler {

	private WeakReference<RecorderActivity> activityRef;

	public RecorderHandler(RecorderActivity activity) {
		this.activityRef = new WeakReference<RecorderActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		RecorderActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		// Cancels the push notification, pops every activity on the stack and stops ShareSDK.
		// Playback is paused only if it is running.
		case 100000:
			NotificationManager manager = (NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			manager.cancel(PushService.NOTIFICATION_ID);
			activity.activityStack.popAllActivity();
			ShareSDK.stopSDK(activity);
			if (activity.isPlaying) {
				activity.pausePlayback();
			}
			break;
		case 100010:
			// Replays a tap on the next button.
			activity.nextButton.performClick();
			break;
		case 100121:
			// Opens a LoginDialog that reports back to this same handler.
			new LoginDialog(activity, this).show();
			break;
		default:
			break;
		}
	}
}
