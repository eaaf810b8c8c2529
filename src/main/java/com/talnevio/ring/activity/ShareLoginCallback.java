/*
 * Handles the reply to a login-state check made before sharing a magazine. Every outcome
 * re-enables the share layout and opens ShareDialog2. The dialog gets a title built from the
 * magazine title (a fallback when empty), the activity's share model and its handler. Only a
 * SUCCESS code passes the stored UserInfo to the dialog. Any other code, a parse error or a
 * network failure passes null.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

class ShareLoginCallback extends HttpCallback<String> {
    final MagazineDetailActivity activity;

    ShareLoginCallback(MagazineDetailActivity a) {
        this.activity = a;
    }

    public void onSuccess(String data) {
        String tmpTitle;
        LogUtil.error("isLogined onSuccess=" + data);
        // Stays null unless the server reports SUCCESS, so the dialog receives a user only on a
        // confirmed login.
        UserInfo userInfo = null;
        try {
            if ("SUCCESS".equals(new JSONObject(data).getString("code"))) {
                LogUtil.info("\u7528\u6237\u5df2\u767b\u5f55");
                activity.shareLayout.setClickable(true);
                userInfo = activity.userHelper.queryUserInfo();
            } else {
                LogUtil.info("\u7528\u6237\u672a\u767b\u5f55");
                activity.shareLayout.setClickable(true);
            }
            new ShareDialog2(activity, new StringBuilder("\u5206\u4eab\u6b4c\u66f2 \u201c").append(ToolsUtil.isStringNullOrEmpty(activity.magazine.getTitle()) ? "\u672a\u77e5\u6742\u5fd7" : activity.magazine.getTitle()).append("\u201d \u81f3").toString(),
                    activity.buildShareModel(), activity.handler, userInfo).show("\u6b4c\u66f2\u5206\u4eab");
        } catch (Exception e) {
            // A malformed reply still opens the dialog, without a user, so a bad status response
            // does not block sharing.
            LogUtil.info("\u83b7\u53d6\u767b\u5f55\u72b6\u6001\u51fa\u9519");
            activity.shareLayout.setClickable(true);
            if (ToolsUtil.isStringNullOrEmpty(activity.magazine.getTitle())) {
                tmpTitle = "\u672a\u77e5\u6742\u5fd7";
            } else {
                tmpTitle = activity.magazine.getTitle();
            }
            new ShareDialog2(activity, new StringBuilder("\u5206\u4eab\u6b4c\u66f2 \u201c").append(tmpTitle).append("\u201d \u81f3").toString(), activity.buildShareModel(),
                    activity.handler, null).show("\u6b4c\u66f2\u5206\u4eab");
        }
    }

    public void onFailure(String exception, int code, String msg) {
        LogUtil.error("isLogined onFailure=" + msg);
        // Re-enabled here as on the success path, since ShareClickListener disabled it before the
        // request was made.
        activity.shareLayout.setClickable(true);
        new ShareDialog2(activity, new StringBuilder("\u5206\u4eab\u6b4c\u66f2 \u201c").append(ToolsUtil.isStringNullOrEmpty(activity.magazine.getTitle()) ? "\u672a\u77e5\u6742\u5fd7" : activity.magazine.getTitle()).append("\u201d \u81f3").toString(), activity.buildShareModel(),
                activity.handler, null).show("\u6b4c\u66f2\u5206\u4eab");
    }
}
