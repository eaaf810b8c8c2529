/*
 * Puts the comment form back into an editable state when a publish attempt fails, and shows a
 * retry toast.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

class PublishFailureRunnable implements Runnable {
	
	final CommentSubmitCallback activity;

	PublishFailureRunnable(CommentSubmitCallback activity){
		
		this.activity = activity;
		
	}

	@Override
	public void run() {
		ToolsUtil.makeToast(activity.activity, "发布失败，请重试");
		// All four inputs are enabled again so the user can resend, and the button text returns to
		// "发布".
		activity.activity.submitView.setEnabled(true);
		activity.activity.likeLayout.setEnabled(true);
		activity.activity.unlikeLayout.setEnabled(true);
		activity.activity.commentEdit.setEnabled(true);
		activity.activity.submitView.setText("发布");
		activity.activity.submitView.setBackgroundResource(R.drawable.list_item_press_10);
	}
	
}
