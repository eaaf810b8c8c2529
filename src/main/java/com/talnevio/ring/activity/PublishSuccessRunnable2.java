/*
 * Runnable for a successful publish. It toasts success, re-enables and resets the reply form
 * controls, then reports the outcome to the calling activity and closes the form through its
 * activityManager. It edits views, so it belongs on the UI thread.
 */
package com.talnevio.ring.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

class PublishSuccessRunnable2 implements Runnable {

    final ReplyCommentCallback publishActivity;

    PublishSuccessRunnable2(ReplyCommentCallback publishActivity) {
        this.publishActivity = publishActivity;
    }

    @Override
    public void run() {
        ToolsUtil.makeToast(publishActivity.activity, "发布成功");
        publishActivity.activity.submitView.setEnabled(true);
        publishActivity.activity.likeLayout.setEnabled(true);
        publishActivity.activity.commentEdit.setEnabled(true);
        publishActivity.activity.unlikeLayout.setEnabled(true);
        publishActivity.activity.submitView.setText("发布");
        publishActivity.activity.submitView
                .setBackgroundResource(R.drawable.list_item_press_10);
        // The flag is set first so the "success" extra carries true. setResult with RESULT_OK runs
        // before popActivity, so the result is in place before the activity closes.
        publishActivity.activity.publishSuccess = true;
        final Intent intent = new Intent();
        intent.putExtra("success", publishActivity.activity.publishSuccess);
        publishActivity.activity
                .setResult(Activity.RESULT_OK, intent);
        publishActivity.activity.activityManager
                .popActivity(publishActivity.activity);
    }
}
