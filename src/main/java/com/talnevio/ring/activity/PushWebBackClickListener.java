/*
 * The back button pops the web activity off the activity stack directly, without stepping back
 * through the visited urls list.
 */
package com.talnevio.ring.activity;

import android.view.View;

class PushWebBackClickListener implements View.OnClickListener  {
	final PushWebActivity activity;
	
	PushWebBackClickListener(PushWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activityStack.popActivity(activity);
	}
}
