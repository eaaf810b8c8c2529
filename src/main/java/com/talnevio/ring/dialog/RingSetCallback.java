/*
 * Interprets the reply of the order request sent by RingOrderDialog.setRing. It parses the JSON
 * body and toasts a text chosen from code and message. It posts 101 when the ring counts as
 * ordered, 100091 when the server reports the number unknown, and 102 for everything else.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class RingSetCallback extends HttpCallback<String> {
    final RingOrderDialog owner;

    RingSetCallback(RingOrderDialog dialogOrderManager) {
        owner = dialogOrderManager;
    }

    @Override
    public void onSuccess(String content) {
        LogUtil.error("ringSet onSuccess=" + content);
        try {
            JSONObject jsonData = new JSONObject(content);
            String code = jsonData.getString("code");
            String msg = jsonData.getString("message");
            if ("S001".equals(code)) {
                MobclickAgent.onEvent(owner.context, "event_set_ring", "chinaMoible success");
                ToolsUtil.makeToast(owner.context, "彩铃设置请求已提交，请稍后留意短信通知");
                owner.messageHandler.sendEmptyMessage(101);
            } else if ("S002".equals(code) && "该铃音已经定购过".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您已订购过该彩铃，无需重复订购");
                owner.messageHandler.sendEmptyMessage(101);
            } else if ("S002".equals(code) && "【OPEN】手机号码不存在".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您当前登录号码与手机SIM卡号码不符，无法设置");
                owner.messageHandler.sendEmptyMessage(100091);
            } else {
                // Unmatched replies show the server's message text as-is.
                ToolsUtil.makeToast(owner.context, msg);
                owner.messageHandler.sendEmptyMessage(102);
            }
        } catch (JSONException e) {
            ToolsUtil.makeToast(owner.context, "彩铃设置失败，请稍后重试");
            owner.messageHandler.sendEmptyMessage(102);
        }
    }

    @Override
    public void onFailure(String content, int code, String msg) {
        LogUtil.error("ringSet onFailure=" + msg);
        ToolsUtil.makeToast(owner.context, "彩铃设置失败，请稍后重试");
        owner.messageHandler.sendEmptyMessage(102);
    }
}
