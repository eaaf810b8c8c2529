/*
 * Turns the mobile VIP check reply into one message code on activity.callback, which
 * RingtoneHandler acts on. The reply's message field is itself JSON text, and it is parsed a
 * second time only when code is S001. Results are 100030 for VIP open and 100031 for not open.
 * 100081 means a wrong package, and 100032 covers any other code, a JSON error or a failed
 * request.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查移动VIP回调
 */
class CmVipCheckCallback extends HttpCallback<String> {
    final RingtoneManagerActivity activity;

    CmVipCheckCallback(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String data) {
        LogUtil.error("isCMVip onSuccess=" + data);
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            String message = object.getString("message");

            if ("S001".equals(code)) {
                // A nested message that lacks vip or pkg throws JSONException and falls through to
                // 100032.
                object = new JSONObject(message);
                String vip = object.getString("vip");
                // pkg is tested before vip, so a wrong package gives 100081 whatever vip says.
                if ("000000".equals(object.getString("pkg"))) {
                    if ("000000".equals(vip)) { // 开通VIP
                        activity.callback.sendEmptyMessage(100030);
                    } else { // 没开通VIP
                        activity.callback.sendEmptyMessage(100031);
                    }
                } else { // 错误的套餐编号
                    activity.callback.sendEmptyMessage(100081);
                }
            } else {
                activity.callback.sendEmptyMessage(100032);
            }
        } catch (JSONException e) {
            activity.callback.sendEmptyMessage(100032);
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        LogUtil.error("isCMVip onFailure=" + strMsg);
        activity.callback.sendEmptyMessage(100032);
    }
}
