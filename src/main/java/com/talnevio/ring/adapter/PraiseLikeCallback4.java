/*
 * HTTP callback for adding a pushed song to the liked list: it reads the "code" field of the JSON
 * reply and shows a matching toast. SUCCESS also records an analytics event, and S010 reports an
 * earlier like. S008 clears the stored user, opens a login prompt and keeps the row holder in the
 * adapter.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseLikeCallback4 extends HttpCallback<String> {

    private final PushMessageAdapter adapter;
    private final PushItemHolder holder;

    PraiseLikeCallback4(PushMessageAdapter adapter, PushItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("praiseLike onSuccess=" + result);
        try {
            JSONObject json = new JSONObject(result);
            // getString throws JSONException when "code" is missing, which lands in the catch with
            // the failure toast, as does any code not listed.
            String code = json.getString("code");
            if ("SUCCESS".equals(code)) {
                MobclickAgent.onEvent(adapter.activity, "event_in_mylove", "music");
                ToolsUtil.makeToast(adapter.activity, "已加入喜欢列表");
            } else if ("S010".equals(code)) {
                ToolsUtil.makeToast(adapter.activity, "您已经喜欢过了");
            } else if ("S008".equals(code)) {
                // 登录状态失效，重新登录
                adapter.userHelper.clearUserInfo();
                if ("0000000002".equals("00000000100")) {
                    ToolsUtil.makeToast(adapter.activity, "您的登录状态已失效，正在重新登录");
                    new OneKeyLoginManager(adapter.activity, adapter.handler).showPrompt(true);
                } else {
                    ToolsUtil.makeToast(adapter.activity, "您的登录状态已失效，请重新登录");
                    new LoginDialog(adapter.activity, adapter.handler).show();
                }
                // previousHolder keeps the row whose like needed a fresh login.
                adapter.previousHolder = holder;
            } else {
                ToolsUtil.makeToast(adapter.activity, "添加到喜欢列表失败");
            }
        } catch (JSONException e) {
            ToolsUtil.makeToast(adapter.activity, "添加到喜欢列表失败");
        }
    }

    @Override
    public void onFailure(String request, int errorCode, String msg) {
        // Transport failures log the message and show the same failure toast as an unknown code.
        LogUtil.error("praiseLike onFailure=" + msg);
        ToolsUtil.makeToast(adapter.activity, "添加到喜欢列表失败");
    }
}
