package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

/**
 * Runs after a failed publish. It resets every control and the button look to the ready state; the
 * screen stays open and no result is set.
 */
class PublishFailureResetRunnable implements Runnable {

    final ReplyCommentCallback publishActivity;

    PublishFailureResetRunnable(ReplyCommentCallback publishActivity) {
        this.publishActivity = publishActivity;
    }

    @Override
    public void run() {
        ToolsUtil.makeToast(publishActivity.commentSubmitActivity, "发布失败，请重试");
        publishActivity.commentSubmitActivity.publishButton.setEnabled(true);
        publishActivity.commentSubmitActivity.cancelButton.setEnabled(true);
        publishActivity.commentSubmitActivity.contentView.setEnabled(true);
        publishActivity.commentSubmitActivity.titleView.setEnabled(true);
        publishActivity.commentSubmitActivity.publishButton.setText("发布");
        publishActivity.commentSubmitActivity.publishButton
                .setBackgroundResource(R.drawable.list_item_press_10);
    }
}
