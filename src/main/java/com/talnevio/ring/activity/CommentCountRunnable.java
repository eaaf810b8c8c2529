/*
 * Writes the comment, like and dislike totals into three MusicDetailActivity labels;
 * CommentDataCallback2 posts it to the activity's handler, so the views are changed on that
 * handler's thread.
 */
package com.talnevio.ring.activity;

class CommentCountRunnable implements Runnable {
	private final int commentCount;
	private final int likeCount;
	private final int dislikeCount;
	final CommentDataCallback2 owner;

	CommentCountRunnable(CommentDataCallback2 owner, int cnt, int likeCnt, int dislikeCnt) {
		this.owner = owner;
		commentCount = cnt;
		likeCount = likeCnt;
		dislikeCount = dislikeCnt;
	}

	@Override
	public void run() {
		// For 12 comments the label reads 评论（12）.
		owner.activity.commentCountText.setText("评论（" + commentCount + "）");
		owner.activity.commentLikeCountText.setText("" + likeCount);
		owner.activity.commentUnlikeCountText.setText("" + dislikeCount);
	}
}
