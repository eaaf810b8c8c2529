/*
 * Submit handler on the comment screen: empty text gets a "comment cannot be empty" toast, and any
 * other text goes to submitComment.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class CommentSubmitClickListener implements View.OnClickListener {
	final CommentSubmitActivity activity;
	CommentSubmitClickListener(CommentSubmitActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(ToolsUtil.isStringNullOrEmpty(activity.commentEdit.getText().toString())){
			ToolsUtil.makeToast(activity, "评论内容不能为空");
		} else{
			activity.submitComment();
		}
	}
	
}
