/*
 * Finishes a successful comment submission on the screen held in CommentSubmitCallback's activity
 * field. It shows a toast, re-enables the submit button, the edit box and both like layouts, and
 * restores the button's label and background.
 */
package com.talnevio.ring.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

class PublishSuccessRunnable implements Runnable {
        final CommentSubmitCallback activity;
        PublishSuccessRunnable(CommentSubmitCallback owner){
            activity = owner;
        }
        @Override
        public void run() {
            ToolsUtil.makeToast(activity.activity, "发布成功");
            activity.activity.submitView.setEnabled(true);
            activity.activity.commentEdit.setEnabled(true);
            activity.activity.likeLayout.setEnabled(true);
            activity.activity.unlikeLayout.setEnabled(true);
            activity.activity.submitView.setText("发布");
            activity.activity.submitView.setBackgroundResource(R.drawable.list_item_press_10);
            activity.activity.publishSuccess = true;
            Intent intent = new Intent();
            intent.putExtra("success", activity.activity.publishSuccess);
            // setResult runs before popActivity so the caller receives it. The "success" extra
            // carries publishSuccess, which was set to true just above.
            activity.activity.setResult(Activity.RESULT_OK, intent);
            activity.activity.activityManager.popActivity(activity.activity);
        }
    }
