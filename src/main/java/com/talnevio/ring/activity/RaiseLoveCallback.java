/*
 * Handles the response to a like request from MagazineDetailActivity by branching on the code
 * field. SUCCESS shows a confirmation toast, posts LoveCountIncrementer, logs an analytics event
 * and broadcasts the change with the activity's broadcastType and position. S010 reports that the
 * item was already liked. S008 clears the stored user and asks for a new login. Any other code, a
 * parse error or a network failure shows the failure toast.
 */
package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class RaiseLoveCallback extends HttpCallback<String> {
    final MagazineDetailActivity activity;

    RaiseLoveCallback(MagazineDetailActivity magazineDetailActivity) {
        this.activity = magazineDetailActivity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            LogUtil.error("raiseLoveCount onSuccess=" + str);
            str = new JSONObject(str).getString("code");
            if ("SUCCESS".equals(str)) {
                ToolsUtil.makeToast(this.activity, "已加入喜欢列表");
                // The count change is posted, so the view is updated on the handler's thread.
                this.activity.handler.post(new LoveCountIncrementer(this));
                MobclickAgent.onEvent(this.activity, "event_in_mylove", "magazine");
                Intent intent = new Intent("com.talnevio.addMagazineLove");
                intent.putExtra("broadcastType", this.activity.broadcastType);
                intent.putExtra("position", this.activity.position);
                this.activity.sendBroadcast(intent);
            } else if ("S010".equals(str)) {
                ToolsUtil.makeToast(this.activity, "您已经喜欢过了");
            } else if ("S008".equals(str)) {
                // The stored user info is cleared before the login prompt opens.
                this.activity.userHelper.clearUserInfo();
                // Fixed build id compared against a fixed version id
                if ("0000000002".equals("00000000100")) {
                    ToolsUtil.makeToast(this.activity, "您的登录状态已失效，正在重新登录");
                    new OneKeyLoginManager(this.activity, this.activity.handler).showPrompt(true);
                } else {
                    ToolsUtil.makeToast(this.activity, "您的登录状态已失效，请重新登录");
                    new LoginDialog(this.activity, this.activity.handler).show();
                }
                // pendingLoad is set to true only on this expired-login path, after the prompt has
                // been opened.
                this.activity.pendingLoad = true;
            } else {
                ToolsUtil.makeToast(this.activity, "添加到喜欢列表失败");
            }
        } catch (Exception e) {
            ToolsUtil.makeToast(this.activity, "添加到喜欢列表失败");
        }
    }

    @Override
    public void onFailure(String content, int errorNo, String strMsg) {
        LogUtil.error("raiseLoveCount onFailure=" + strMsg);
        ToolsUtil.makeToast(this.activity, "添加到喜欢列表失败");
    }
}
