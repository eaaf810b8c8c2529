/*
 * Share button handler. In preview mode it only shows a toast. Otherwise it disables the share
 * layout against repeat taps and calls shareAfterLogin with the stored user, which may be null.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class ShareClickListener implements View.OnClickListener {
    final MagazineDetailActivity activity;

    ShareClickListener(MagazineDetailActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (activity.previewMode) {
            ToolsUtil.makeToast(activity, "\u9884\u89c8\u6a21\u5f0f\u4e0b\u4e0d\u652f\u6301\u6b64\u529f\u80fd");
            return;
        }
        activity.shareLayout.setClickable(false);
        activity.shareAfterLogin(activity.userHelper.queryUserInfo());
    }
}
