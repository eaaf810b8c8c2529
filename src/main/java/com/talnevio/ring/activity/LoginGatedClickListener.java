/*
 * Gates the like action on the magazine detail screen. In preview mode it only shows a toast. With
 * a stored user it calls likeMagazine. With no stored user it shows a login prompt on the
 * activity's handler and sets pendingLoad.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.util.ToolsUtil;

class LoginGatedClickListener implements View.OnClickListener {
    final MagazineDetailActivity activity;

    LoginGatedClickListener(MagazineDetailActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (activity.previewMode) {
            ToolsUtil.makeToast(activity, "\u9884\u89c8\u6a21\u5f0f\u4e0b\u4e0d\u652f\u6301\u6b64\u529f\u80fd");
        } else if (activity.userHelper.queryUserInfo() != null) {
            activity.likeMagazine();
        } else {
            if ("0000000002".equals("00000000100")) {
                new OneKeyLoginManager(activity, activity.handler).showPrompt(true);
            } else {
                new LoginDialog(activity, activity.handler).show();
            }
            activity.pendingLoad = true;
        }
    }
}
