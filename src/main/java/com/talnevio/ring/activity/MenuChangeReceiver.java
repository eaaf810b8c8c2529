package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.Menu;

/**
 * Collection and praise changes made in MenuDetailActivity (extras uuid and count) update the menu
 * of MenuActivity with that uuid.
 */
class MenuChangeReceiver extends BroadcastReceiver {

	final MenuActivity activity;

	MenuChangeReceiver(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String uuid = intent.getStringExtra("uuid");
		for (Menu menu : activity.menus) {
			if (menu.getUuid() != null && menu.getUuid().equals(uuid)) {
				if ("com.talnevio.menuCollectionChanged".equals(intent.getAction())) {
					menu.setLikecount(intent.getIntExtra("count", menu.getLikecount()));
				} else {
					menu.setPraiseCount(intent.getIntExtra("count", menu.getPraiseCount()));
				}
			}
		}
		activity.handler.sendEmptyMessage(100002);
	}
}
