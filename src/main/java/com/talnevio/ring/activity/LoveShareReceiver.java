/*
 * Applies like and share broadcasts to the matching row of the menu list, then redraws the list.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.util.LogUtil;

class LoveShareReceiver extends BroadcastReceiver {

	final MusicMenuActivity menuActivity;

	LoveShareReceiver(MusicMenuActivity activity) {
		menuActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int broadcastType = intent.getIntExtra("broadcastType", 0);
		// A missing broadcastType defaults to 0, so only such broadcasts are applied.
		if (broadcastType == 0) {
			int pos = intent.getIntExtra("position", -1);
			LogUtil.info("position=" + pos);
			// Position -1 (the default) or any index past the end is ignored, e.g. pos 5 with 5
			// items.
			if (pos < 0 || pos > menuActivity.menuList.size() - 1) {
				return;
			}
			MusicMenuModel item = menuActivity.menuList.get(pos);
			// Any other action leaves the counts unchanged but still refreshes the list.
			if ("com.talnevio.addMusicMenuLove".equals(intent.getAction())) {
				item.setLikecount(item.getLikecount() + 1);
			} else if ("com.talnevio.addMusicMenuShare".equals(intent.getAction())) {
				item.setSharecount(item.getSharecount() + 1);
			}
			menuActivity.menuList.set(pos, item);
			menuActivity.adapter.notifyDataSetChanged();
		}
	}
}
