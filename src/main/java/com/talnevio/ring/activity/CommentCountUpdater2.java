/*
 * Runnable posted to the detail activity's handler that writes the comment total into the comment
 * tab title (tab index 1) and the like and dislike counts into their labels.
 */
package com.talnevio.ring.activity;

class CommentCountUpdater2 implements Runnable {
	final CommentListCallback owner;
	private final int count;
	private final int likeCount;
	private final int dislikeCount;
	CommentCountUpdater2(CommentListCallback owner, int v1, int v2, int v3){
		this.owner = owner;
		count = v1;
		likeCount = v2;
		dislikeCount = v3;
	}
	
	@Override
	public void run() {
		owner.activity.tabTitles[1].setText("评论（"+count+"）");
		owner.activity.commentLikeCount.setText(""+likeCount);
		owner.activity.commentUnlikeCount.setText(""+dislikeCount);
	}
	
}
