package com.talnevio.ring.activity;

import android.view.View;

/** Back button of MusicCollectionsTypeActivity: closes it without choosing a type. */
class TypeActivityBackClickListener implements View.OnClickListener {

	final MusicCollectionsTypeActivity activity;

	TypeActivityBackClickListener(MusicCollectionsTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activityStack.popActivity(activity);
	}
}
