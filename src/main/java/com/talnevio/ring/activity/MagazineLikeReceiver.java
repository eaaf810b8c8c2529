/*
 * Updates the current tab's like or share count after a broadcast and redraws that tab's list.
 * Only broadcasts with broadcastType 0 and a position inside the current tab's list are applied,
 * and the action string picks which count rises.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;

class MagazineLikeReceiver extends BroadcastReceiver {
	final MusicMagazineActivity activity;

	MagazineLikeReceiver(MusicMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int broadcastType = intent.getIntExtra("broadcastType", 0);
		if (broadcastType == 0) {
			int position = intent.getIntExtra("position", -1);
			LogUtil.info("position=" + position);
			if ((position >= 0) && (position <= activity.collections.get(activity.currentTab).size() - 1)) {
				MusicCollection collection = activity.collections.get(activity.currentTab).get(position);
				if ("com.talnevio.addMagazineLove".equals(intent.getAction())) {
					collection.setLikecount(collection.getLikecount() + 1);
					// The first two items and the rest can hold the same magazine, matched by
					// uuid, so a like on one side is copied to equal uuids on the other. If
					// position 0 and item 5 share a uuid, both gain one like; a like at position 5
					// only checks items 0 and 1.
					if (position < 2) {
						int count = activity.collections.get(activity.currentTab).size();
						String uuid = collection.getUuid();
						for (int i = 2; i < count; i++) {
							MusicCollection temp = activity.collections.get(activity.currentTab).get(i);
							if (uuid.equals(temp.getUuid()))
								temp.setLikecount(temp.getLikecount() + 1);
						}
					} else {
						String uuid = activity.collections.get(activity.currentTab).get(position).getUuid();
						for (int i = 0; i < 2; i++) {
							MusicCollection temp = activity.collections.get(activity.currentTab).get(i);
							if (uuid.equals(temp.getUuid()))
								temp.setLikecount(temp.getLikecount() + 1);
						}
					}
				} else if ("com.talnevio.addMagazineShare".equals(intent.getAction())) {
					// A share is counted only on the item at position.
					collection.setSharecount(collection.getSharecount() + 1);
				}
				activity.collections.get(activity.currentTab).set(position, collection);
				activity.adapters.get(activity.currentTab).notifyDataSetChanged();
			}
		}
	}
}
