/*
 * Retry for the app list: it hides the list and empty views, shows the progress view with its
 * animation, then calls loadApps again.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MoreAppRetryClickListener implements View.OnClickListener {

	final MoreAppActivity activity;

	MoreAppRetryClickListener(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noResourcesFound.setVisibility(View.GONE);
		activity.listViewParent.setVisibility(View.GONE);
		activity.progressView.setVisibility(View.VISIBLE);
		activity.progressImage.startAnimation(activity.progressAnimation);
		activity.loadApps();
	}

}
