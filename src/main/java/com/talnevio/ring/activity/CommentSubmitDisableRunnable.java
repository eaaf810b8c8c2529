/*
 * Locks the comment form while a submission is in progress. It disables the submit button, the
 * text field and both like controls, then relabels the button and gives it the disabled
 * background.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;

class CommentSubmitDisableRunnable implements Runnable {
	final CommentSubmitActivity activity;
	
	CommentSubmitDisableRunnable(CommentSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.submitView.setEnabled(false);
		activity.commentEdit.setEnabled(false);
		activity.likeLayout.setEnabled(false);
		activity.unlikeLayout.setEnabled(false);
		activity.submitView.setText("发布中");
		activity.submitView.setBackgroundResource(R.drawable.button_enabled_false);
	}
}
