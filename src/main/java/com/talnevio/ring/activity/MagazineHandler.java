/*
 * Runs UI updates for the tabbed magazine screen on the main thread, posted by callbacks such as
 * MagazineDataCallback2, with arg1 picking the tab's views from the activity's parallel lists. It
 * holds the activity weakly and drops messages once the activity has been collected.
 */
package com.talnevio.ring.activity;

import android.app.NotificationManager;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.service.PushService;

import java.lang.ref.WeakReference;

class MagazineHandler extends Handler {

	private WeakReference<MusicMagazineActivity> activityRef;

	public MagazineHandler(MusicMagazineActivity activity) {
		activityRef = new WeakReference<MusicMagazineActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MusicMagazineActivity activity = activityRef.get();
		if (activity == null) return;
		switch (msg.what) {
		// Ends a load: stops the spinner, redraws, closes the pull-down, and shows either the list
		// or the empty view, depending on whether the tab's collection has items.
		case 1000:
			activity.progressImages.get(msg.arg1).clearAnimation();
			activity.progressLayouts.get(msg.arg1).setVisibility(LinearLayout.GONE);
			activity.adapters.get(msg.arg1).notifyDataSetChanged();
			activity.pullDownViews.get(msg.arg1).onRefreshComplete();
			if (activity.collections.get(msg.arg1).size() == 0) {
				activity.listViewParents.get(msg.arg1).setVisibility(LinearLayout.GONE);
				activity.noResourcesLayouts.get(msg.arg1).setVisibility(LinearLayout.VISIBLE);
			} else {
				activity.noResourcesLayouts.get(msg.arg1).setVisibility(LinearLayout.GONE);
				activity.listViewParents.get(msg.arg1).setVisibility(LinearLayout.VISIBLE);
			}
			break;
		case 1001:
			// A refresh ends with the same update as a first load, so it is re-queued as what
			// 1000.
			Message message = new Message();
			message.what = 1000;
			message.arg1 = msg.arg1;
			sendMessage(message);
			break;
		case 1002:
			activity.adapters.get(msg.arg1).notifyDataSetChanged();
			activity.pullDownViews.get(msg.arg1).onRefreshComplete();
			break;
		case 100121:
			new LoginDialog(activity, this).show();
			break;
		case 100010:
			// Re-runs the add-magazine button's click handler.
			activity.addMagazineButton.performClick();
			break;
		// Shuts down: clears the push notification, pops every activity, stops ShareSDK and stops
		// playback.
		case 100000:
			NotificationManager manager = (NotificationManager) activity.getSystemService(Service.NOTIFICATION_SERVICE);
			manager.cancel(PushService.NOTIFICATION_ID);
			activity.activityManager.popAllActivity();
			ShareSDK.stopSDK(activity);
			PlaybackState.getPlayer(activity).stopPlay();
			break;
		}
	}
}
