/*
 * Retry for the detail screen's comments: it swaps the empty and list views for the animated
 * progress view and resets page to 0 before calling loadComments.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MusicDetailRetryClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;

	MusicDetailRetryClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noResourcesFound.setVisibility(View.GONE);
		activity.listViewParent.setVisibility(View.GONE);
		activity.progressView.setVisibility(View.VISIBLE);
		activity.progressImage.startAnimation(activity.progressAnimation);
		activity.page = 0;
		activity.loadComments();
	}

}
