/*
 * Closes the comment screen on click by popping it from the app's activity manager stack.
 */
package com.talnevio.ring.activity;

import android.view.View;

class CommentBackClickListener implements View.OnClickListener {

	final CommentSubmitActivity activity;

	CommentBackClickListener(CommentSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.activityManager.popActivity(activity);
	}
}
