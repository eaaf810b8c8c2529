package com.talnevio.ring.activity;

import android.app.NotificationManager;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.service.PushService;

import java.lang.ref.WeakReference;

/**
 * Messages of MusicCollectionsActivity. 1000 ends the loading of page arg1 and shows its list or
 * its empty view, 1001 does the same after the list was replaced, 1002 only redraws page arg1;
 * 100010 (a login) retries the add button; 100000 (the exit dialog's OK) closes the app.
 */
class EventHandler extends Handler {

	private final WeakReference<MusicCollectionsActivity> activityRef;

	EventHandler(MusicCollectionsActivity activity) {
		activityRef = new WeakReference<MusicCollectionsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MusicCollectionsActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 1000:
		case 1001:
			activity.loadFlags[msg.arg1] = true;
			activity.progressImages.get(msg.arg1).clearAnimation();
			activity.progressLayouts.get(msg.arg1).setVisibility(View.GONE);
			activity.listAdapters.get(msg.arg1).notifyDataSetChanged();
			activity.refreshListViews.get(msg.arg1).onRefreshComplete();
			if (activity.themeEntityLists.get(msg.arg1).size() == 0) {
				activity.listParents.get(msg.arg1).setVisibility(View.GONE);
				activity.noResultLayouts.get(msg.arg1).setVisibility(View.VISIBLE);
			} else {
				activity.noResultLayouts.get(msg.arg1).setVisibility(View.GONE);
				activity.listParents.get(msg.arg1).setVisibility(View.VISIBLE);
			}
			break;
		case 1002:
			activity.listAdapters.get(msg.arg1).notifyDataSetChanged();
			activity.refreshListViews.get(msg.arg1).onRefreshComplete();
			break;
		case 100010:
			activity.addMagazineButton.performClick();
			break;
		case 100000:
			((NotificationManager) activity.getSystemService(Service.NOTIFICATION_SERVICE)).cancel(PushService.NOTIFICATION_ID);
			activity.activityManager.popAllActivity();
			PlaybackState.getPlayer(activity).stopPlay();
			break;
		}
	}
}
