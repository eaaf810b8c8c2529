/*
 * Click handler that calls FeedbackActivity.submitFeedback directly, without the content, phone
 * and network checks that SubmitFeedbackListener applies first.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 点击后提交反馈
 */
class FeedbackInnerClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackInnerClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
