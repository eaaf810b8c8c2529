/*
 * Turns the server's reply to a like request into a toast, with one extra step for an expired
 * session. "SUCCESS" also records an analytics event. "S010" reports that the song is already
 * liked. "S008" clears the stored user, opens a login prompt and keeps the row in the adapter's
 * pendingHolder2. Any other code, unparseable JSON, a missing code and a transport failure all
 * show the same failure toast.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 喜欢彩铃网络请求回调
 */
class PraiseLikeCallback2 extends HttpCallback<String> {
    final MusicListAdapter owner;

    private final ViewHolder holder;

    PraiseLikeCallback2(MusicListAdapter owner, ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("praiseLike onSuccess=" + result);

        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            if ("SUCCESS".equals(code)) {
                MobclickAgent.onEvent(owner.context, "event_in_mylove", "music");
                ToolsUtil.makeToast(owner.context, "已加入喜欢列表");
            } else if ("S010".equals(code)) {
                ToolsUtil.makeToast(owner.context, "您已经喜欢过了");
            } else if ("S008".equals(code)) {
                // The stored user is cleared before the prompt opens, so the stale session is
                // dropped even if the user closes the prompt.
                owner.userHelper.clearUserInfo();
                if ("0000000002".equals("00000000100")) {
                    ToolsUtil.makeToast(owner.context, "您的登录状态已失效，正在重新登录");
                    (new OneKeyLoginManager(owner.context, owner.handler)).showPrompt(true);
                } else {
                    ToolsUtil.makeToast(owner.context, "您的登录状态已失效，请重新登录");
                    (new LoginDialog(owner.context, owner.handler)).show();
                }

                // LoginCheckClickListener writes this same field, so after an expired session the
                // row that asked is the one kept for the login result.
                owner.pendingHolder2 = this.holder;
            } else {
                ToolsUtil.makeToast(owner.context, "添加到喜欢列表失败");
            }
        } catch (Exception e) {
            ToolsUtil.makeToast(owner.context, "添加到喜欢列表失败");
        }

    }

    @Override
    public void onFailure(String result, int errorNo, String strMsg) {
        LogUtil.error("praiseLike onFailure=" + strMsg);
        ToolsUtil.makeToast(owner.context, "添加到喜欢列表失败");
    }
}
