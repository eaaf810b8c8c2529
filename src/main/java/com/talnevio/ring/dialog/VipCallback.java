/*
 * Interprets the reply of the buyVip request from RingOrderDialog.becomeVip. It parses the JSON
 * body and toasts a text chosen from code and message. It posts 100020 to messageHandler when the
 * package counts as opened, 100091 when the server reports the number unknown, and 100021
 * otherwise, including parse errors and onFailure.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class VipCallback extends HttpCallback<String> {
    final RingOrderDialog owner;

    VipCallback(RingOrderDialog dialogOrderManager) {
        owner = dialogOrderManager;
    }

    @Override
    public void onSuccess(String content) {
        LogUtil.error("becomeVip onSuccess=" + content);
        try {
            // A body that is not JSON, or that lacks code or message, throws JSONException and
            // posts 100021.
            JSONObject jsonData = new JSONObject(content);
            String code = jsonData.getString("code");
            String msg = jsonData.getString("message");
            if ("S001".equals(code)) {
                MobclickAgent.onEvent(owner.context, "event_become_vip", "chinaMobile success");
                ToolsUtil.makeToast(owner.context, "恭喜~您已成功开通晨曲原创彩铃包！");
                owner.messageHandler.sendEmptyMessage(100020);
            } else if ("S002".equals(code) && "".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您已经开通了晨曲原创彩铃包，无需再次开通");
                owner.messageHandler.sendEmptyMessage(100020);
            } else if ("S002".equals(code) && "【OPEN】手机号码不存在".equals(msg)) {
                ToolsUtil.makeToast(owner.context, "您当前登录号码与手机SIM卡号码不符，无法开通");
                owner.messageHandler.sendEmptyMessage(100091);
            } else {
                ToolsUtil.makeToast(owner.context, msg);
                owner.messageHandler.sendEmptyMessage(100021);
            }
        } catch (JSONException e) {
            ToolsUtil.makeToast(owner.context, "开通失败，请稍后重试");
            owner.messageHandler.sendEmptyMessage(100021);
        }
    }

    @Override
    public void onFailure(String content, int code, String msg) {
        LogUtil.error("becomeVip onFailure=" + msg);
        ToolsUtil.makeToast(owner.context, "开通失败，请稍后重试");
        owner.messageHandler.sendEmptyMessage(100021);
    }
}
