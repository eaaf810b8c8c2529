/*
 * Interprets the reply of the order request sent by RingOrderDialog.setSingleRing, parsing the
 * JSON body and toasting a text chosen from its code and message. It posts 100090 to the owner's
 * messageHandler for S001 and for two recognised S002 texts. Every other reply, a parse error or
 * onFailure posts 100091.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class SingleRingCallback extends HttpCallback<String> {
    final RingOrderDialog owner;

    SingleRingCallback(RingOrderDialog dialogOrderManager) {
        owner = dialogOrderManager;
    }

    @Override
    public void onSuccess(String content) {
        LogUtil.error("buySingleRing onSuccess=" + content);
        try {
            // getString throws when code or message is missing, so such a body ends in the catch
            // branch with 100091.
            JSONObject jsonData = new JSONObject(content);
            String code = jsonData.getString("code");
            String msg = jsonData.getString("message");
            if ("S001".equals(code)) {
                MobclickAgent.onEvent(owner.context, "event_set_single_ring", "chinaMoible success");
                ToolsUtil.makeToast(owner.context, "彩铃设置请求已提交，请稍后留意短信通知");
                owner.messageHandler.sendEmptyMessage(100090);
            } else if ("S002".equals(code) && "该铃音已经定购过".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您已订购过该彩铃，无需重复订购");
                owner.messageHandler.sendEmptyMessage(100090);
            } else if ("S002".equals(code) && "订购铃声已经达到最大限制".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您已达到每日订购彩铃数的最大限制，请进入 “我的铃音盒” 删除不需要的彩铃");
                owner.messageHandler.sendEmptyMessage(100090);
            } else if ("S002".equals(code) && "【OPEN】手机号码不存在".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您当前登录号码与手机SIM卡号码不符，无法订购");
                owner.messageHandler.sendEmptyMessage(100091);
            } else {
                // Unrecognised replies show the server's message text as-is.
                ToolsUtil.makeToast(owner.context, msg);
                owner.messageHandler.sendEmptyMessage(100091);
            }
        } catch (JSONException e) {
            ToolsUtil.makeToast(owner.context, "彩铃设置失败，请重试");
            owner.messageHandler.sendEmptyMessage(100091);
        }
    }

    @Override
    public void onFailure(String content, int code, String msg) {
        LogUtil.error("buySingleRing onFailure=" + msg);
        ToolsUtil.makeToast(owner.context, "彩铃设置失败，请重试");
        owner.messageHandler.sendEmptyMessage(100091);
    }
}
