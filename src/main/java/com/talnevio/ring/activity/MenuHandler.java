/*
 * Runs MenuDataCallback's UI updates for the menu list on the main thread, holding the activity
 * weakly so queued messages are dropped once it has been collected.
 */
package com.talnevio.ring.activity;

import android.app.NotificationManager;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.service.PushService;

import java.lang.ref.WeakReference;

class MenuHandler extends Handler {

	private WeakReference<MusicMenuActivity> activityRef;

	public MenuHandler(MusicMenuActivity activity) {
		activityRef = new WeakReference<MusicMenuActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MusicMenuActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		// Ends a load: stops the spinner, redraws, closes the pull-down and shows the list or,
		// with no items, the empty view.
		case 1000:
			activity.progressImage.clearAnimation();
			activity.progressLayout.setVisibility(LinearLayout.GONE);
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.onRefreshComplete();
			if (activity.menuList.size() == 0) {
				activity.listParent.setVisibility(LinearLayout.GONE);
				activity.noResourcesLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				activity.noResourcesLayout.setVisibility(LinearLayout.GONE);
				activity.listParent.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		case 1001:
			// A refresh finishes with the same update as a first load.
			sendEmptyMessage(1000);
			break;
		case 1002:
			// Load-more only redraws and closes the pull-down; visibility is left as it was.
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.onRefreshComplete();
			break;
		// Shuts down: clears the push notification, pops every activity, stops ShareSDK and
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
