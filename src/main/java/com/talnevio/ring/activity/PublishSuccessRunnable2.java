package com.talnevio.ring.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

/**
 * Runs after a comment is published. It re-enables the form, marks success and returns that to the
 * caller.
 */
class PublishSuccessRunnable2 implements Runnable {

    final ReplyCommentCallback publishActivity;

    PublishSuccessRunnable2(ReplyCommentCallback publishActivity) {
        this.publishActivity = publishActivity;
    }

    @Override
    public void run() {
        ToolsUtil.makeToast(publishActivity.commentSubmitActivity, "发布成功");
        publishActivity.commentSubmitActivity.publishButton.setEnabled(true);
        publishActivity.commentSubmitActivity.cancelButton.setEnabled(true);
        publishActivity.commentSubmitActivity.contentView.setEnabled(true);
        publishActivity.commentSubmitActivity.titleView.setEnabled(true);
        publishActivity.commentSubmitActivity.publishButton.setText("发布");
        publishActivity.commentSubmitActivity.publishButton
                .setBackgroundResource(R.drawable.list_item_press_10);
        // publishSuccess is set before it is read into the result intent, so the caller always
        // sees true here.
        publishActivity.commentSubmitActivity.publishSuccess = true;
        final Intent intent = new Intent();
        intent.putExtra("success", publishActivity.commentSubmitActivity.publishSuccess);
        // The result is set before popActivity so it is already in place when the screen closes.
        publishActivity.commentSubmitActivity
                .setResult(Activity.RESULT_OK, intent);
        publishActivity.commentSubmitActivity.activityManager
                .popActivity(publishActivity.commentSubmitActivity);
    }
}
