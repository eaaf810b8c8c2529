/*
 * Runnable that restores the reply form after a failed publish. It shows a retry toast, re-enables
 * the submit button, like and unlike layouts and comment box, and resets the submit label and
 * background. It changes views, so it has to run on the UI thread.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

class PublishFailureResetRunnable implements Runnable {

    final ReplyCommentCallback publishActivity;

    PublishFailureResetRunnable(ReplyCommentCallback publishActivity) {
        this.publishActivity = publishActivity;
    }

    @Override
    public void run() {
        ToolsUtil.makeToast(publishActivity.activity, "发布失败，请重试");
        publishActivity.activity.submitView.setEnabled(true);
        publishActivity.activity.likeLayout.setEnabled(true);
        publishActivity.activity.commentEdit.setEnabled(true);
        publishActivity.activity.unlikeLayout.setEnabled(true);
        publishActivity.activity.submitView.setText("发布");
        publishActivity.activity.submitView
                .setBackgroundResource(R.drawable.list_item_press_10);
    }
}
