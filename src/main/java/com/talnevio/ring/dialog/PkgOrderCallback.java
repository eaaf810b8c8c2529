/*
 * Interprets the reply of the buyPKG request started by RingOrderDialog.openPackage. It parses the
 * body as JSON and shows a toast chosen from the code and message fields. It then posts one empty
 * message to the owner's messageHandler: 100070 for outcomes treated as opened, 100071 for every
 * other outcome.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class PkgOrderCallback extends HttpCallback<String> {
    final RingOrderDialog owner;

    PkgOrderCallback(RingOrderDialog dialogOrderManager) {
        owner = dialogOrderManager;
    }

    @Override
    public void onSuccess(String content) {
        LogUtil.error("buyPKG onSuccess=" + content);
        // org.json getString throws JSONException when code or message is absent, so a body
        // missing either key, or one that is not a JSON object, ends in the catch branch with
        // 100071.
        try {
            JSONObject jsonData = new JSONObject(content);
            String code = jsonData.getString("code");
            String msg = jsonData.getString("message");
            if ("S001".equals(code)) {
                MobclickAgent.onEvent(owner.context, "event_open_pkg", "chinaMoible success");
                ToolsUtil.makeToast(owner.context, "恭喜您，彩铃业务开通成功！");
                owner.messageHandler.sendEmptyMessage(100070);
            } else if ("S002".equals(code) && "".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您已经开通过基本彩铃包，无需再次开通");
                owner.messageHandler.sendEmptyMessage(100070);
            } else if ("S002".equals(code) && "【OPEN】手机号码不存在".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您当前登录号码与手机SIM卡号码不符，无法开通");
                owner.messageHandler.sendEmptyMessage(100071);
            } else if ("S002".equals(code) && "申请开户的用户已经是彩铃用户".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您已经开通过彩铃功能，无需再次开通");
                owner.messageHandler.sendEmptyMessage(100070);
            } else {
                // Replies that match no branch show the server's message text as the toast.
                ToolsUtil.makeToast(owner.context, msg);
                owner.messageHandler.sendEmptyMessage(100071);
            }
        } catch (JSONException e) {
            ToolsUtil.makeToast(owner.context, "开通彩铃功能失败，请稍后重试");
            owner.messageHandler.sendEmptyMessage(100071);
        }
    }

    @Override
    public void onFailure(String content, int code, String msg) {
        LogUtil.error("buyPKG onFailure=" + msg);
        ToolsUtil.makeToast(owner.context, "开通彩铃功能失败，请稍后重试");
        owner.messageHandler.sendEmptyMessage(100071);
    }
}
