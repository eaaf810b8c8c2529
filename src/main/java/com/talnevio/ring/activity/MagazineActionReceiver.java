package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.MusicCollection;

import java.util.List;

/** A like or share of a magazine (extra position in the current page) counts on MusicCollectionsActivity's row. */
class MagazineActionReceiver extends BroadcastReceiver {

	final MusicCollectionsActivity activity;

	MagazineActionReceiver(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int position = intent.getIntExtra("position", -1);
		List<MusicCollection> list = activity.themeEntityLists.get(activity.currentTab);
		if (position < 0 || position >= list.size()) {
			return;
		}
		MusicCollection collection = list.get(position);
		if ("com.talnevio.addMagazineLove".equals(intent.getAction())) {
			collection.setLikecount(collection.getLikecount() + 1);
		} else {
			collection.setSharecount(collection.getSharecount() + 1);
		}
		activity.listAdapters.get(activity.currentTab).notifyDataSetChanged();
	}
}
