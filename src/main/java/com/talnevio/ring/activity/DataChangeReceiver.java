package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "com.change.databack": data shown by MusicCollectionsActivity changed elsewhere; its pages redraw. */
class DataChangeReceiver extends BroadcastReceiver {

	final MusicCollectionsActivity activity;

	DataChangeReceiver(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		for (int i = 0; i < activity.listAdapters.size(); i++) {
			activity.listAdapters.get(i).notifyDataSetChanged();
		}
	}
}
