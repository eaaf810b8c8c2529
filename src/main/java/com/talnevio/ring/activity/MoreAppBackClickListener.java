/*
 * Back button for the app list screen: it removes the activity through its activity manager's
 * popActivity.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MoreAppBackClickListener implements View.OnClickListener {

	final MoreAppActivity activity;

	MoreAppBackClickListener(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activityManager.popActivity(activity);
	}

}
