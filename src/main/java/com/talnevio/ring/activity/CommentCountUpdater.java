/*
 * Runnable that CommentDataCallback posts to the activity handler, so the comment totals reach the
 * views on that handler's thread. It writes the count into the label of tabViews[1], so a count of
 * 12 appears inside the label's parentheses. It writes the like and dislike numbers into their own
 * text views.
 */
package com.talnevio.ring.activity;

class CommentCountUpdater implements Runnable {
    final CommentDataCallback callback;
    private final int count;
    private final int likeCount;
    private final int dislikeCount;

    CommentCountUpdater(CommentDataCallback commentDataCallback, int count, int likeCount, int dislikeCount) {
        this.callback = commentDataCallback;
        this.count = count;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
    }

    @Override
    public void run() {
        this.callback.activity.tabViews[1].setText("评论（" + this.count + "）");
        this.callback.activity.commentLikeCountView.setText("" + this.likeCount);
        this.callback.activity.commentUnlikeCountView.setText("" + this.dislikeCount);
    }
}
