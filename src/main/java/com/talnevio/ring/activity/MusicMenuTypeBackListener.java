/*
 * Back handler for the menu type screen that removes the activity from activityStack.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MusicMenuTypeBackListener implements View.OnClickListener {

	final MusicMenuTypeActivity activity;
	MusicMenuTypeBackListener(MusicMenuTypeActivity activity){
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		activity.activityStack.popActivity(activity);
	}

}
