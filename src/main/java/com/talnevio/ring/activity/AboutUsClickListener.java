/*
 * Click handler for the about screen that closes it by popping its activity off the shared
 * activity stack.
 */
package com.talnevio.ring.activity;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
	static boolean intentTo = false;
	final AboutUsActivity activity;

	AboutUsClickListener(AboutUsActivity aboutusactivity) {
		activity = aboutusactivity;
	}

	@Override
	public void onClick(View view) {
		activity.activityStack.popActivity(activity);
	}
}
