/*
 * Shows the user privacy statement in a popup of type 1. It explains that the contact field in
 * feedback is optional and is used only for replies from engineers.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 隐私声明点击事件
 */
class PrivacyClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    PrivacyClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupMenu
                .show(
                        "用户隐私声明",
                        "　　为了更好地和用户沟通以完善软件，提供给您更好的体验，我们收集您的联系方式用于我们的工程师回复。联系方式并非强制填写，若您不同意我们的隐私声明，可以选择该项留空。\n　　回复方式包括但不限于软件内消息和电话。\n　　我们承诺，仅将您的联系方式用于工程师回复，不会透露给任何第三方，也不会以此非法获取商业利益。",
                        1, null);
    }

}
