package com.talnevio.ring.activity;

import android.view.View;

/**
 * Retry on the empty view: the empty view is hidden, the progress view spins again and the local
 * files are scanned anew.
 */
class RetryClickListener3 implements View.OnClickListener {

	final MusicSelectorActivity activity;

	RetryClickListener3(MusicSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noResourcesView.setVisibility(View.GONE);
		activity.progressView.setVisibility(View.VISIBLE);
		activity.progressImg.startAnimation(activity.rotateAnimation);
		activity.startScan();
	}
}
