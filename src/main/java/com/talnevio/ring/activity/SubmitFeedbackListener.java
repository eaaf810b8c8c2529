/*
 * Validates the feedback form before submitting and stops at the first failed check with a toast.
 * The checks, in order, are empty content, a non-empty phone that judgeMobileTelecom rejects with
 * -1, and a checkNet result of 0 or -1. Only when all pass is the "event_feedback" analytics event
 * sent and submitFeedback called.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 提交反馈点击事件
 */
class SubmitFeedbackListener implements View.OnClickListener {

    final FeedbackActivity activity;

    SubmitFeedbackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ToolsUtil.isStringNullOrEmpty(activity.contentEdit.getText().toString())) {
            ToolsUtil.makeToast(activity, "亲，给点意见吧~");
        } else if (!ToolsUtil.isStringNullOrEmpty(activity.phoneEdit.getText().toString())
                && ToolsUtil.judgeMobileTelecom(activity.phoneEdit.getText().toString()) == -1) {
            // An empty phone skips the number check, so the contact field stays optional.
            ToolsUtil.makeToast(activity, "亲，请输入正确的手机号~");
        } else if (activity.phoneMsgUtil.checkNet() == 0
                || activity.phoneMsgUtil.checkNet() == -1) {
            ToolsUtil.makeToast(activity, "亲~ 网络好像不给力哦！请检查网络");
        } else {
            MobclickAgent.onEvent(activity, "event_feedback");
            activity.submitFeedback();
        }
    }

}
