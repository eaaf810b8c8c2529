/*
 * Runs after a comment submission fails. It shows a retry toast, then re-enables the submit
 * button, comment box, like layout and unlike layout on the callback's activity. It also restores
 * the 发布 caption and the button background, and since it touches views it must run on the UI
 * thread.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

class PublishFailedRunnable implements Runnable {
    final CommentSubmitCallback parent;

    PublishFailedRunnable(CommentSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToolsUtil.makeToast(parent.activity, "发布失败，请重试");
        parent.activity.submitView.setEnabled(true);
        parent.activity.commentEdit.setEnabled(true);
        parent.activity.likeLayout.setEnabled(true);
        parent.activity.unlikeLayout.setEnabled(true);
        parent.activity.submitView.setText("发布");
        parent.activity.submitView.setBackgroundResource(R.drawable.list_item_press_10);
    }
}
