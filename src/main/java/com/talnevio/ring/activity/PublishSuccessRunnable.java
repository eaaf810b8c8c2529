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
            ToolsUtil.makeToast(activity.commentSubmitActivity, "发布成功");
            activity.commentSubmitActivity.publishButton.setEnabled(true);
            activity.commentSubmitActivity.inputView.setEnabled(true);
            activity.commentSubmitActivity.backButton.setEnabled(true);
            activity.commentSubmitActivity.anonymousSwitch.setEnabled(true);
            activity.commentSubmitActivity.publishButton.setText("发布");
            activity.commentSubmitActivity.publishButton.setBackgroundResource(R.drawable.list_item_press_10);
            activity.commentSubmitActivity.publishSuccess = true;
            Intent intent = new Intent();
            intent.putExtra("success", activity.commentSubmitActivity.publishSuccess);
            // setResult comes before popActivity so the caller receives the result.
            activity.commentSubmitActivity.setResult(Activity.RESULT_OK, intent);
            activity.commentSubmitActivity.activityManager.popActivity(activity.commentSubmitActivity);
        }
    }
