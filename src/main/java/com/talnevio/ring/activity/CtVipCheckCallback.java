/*
 * Turns the telecom VIP check reply into one message code on activity.callback. It follows the
 * same path as the mobile check, but pkg and vip must both equal 0000 rather than 000000. The
 * message field is nested JSON that is parsed only when code is S001. The results are 100030 for
 * open, 100031 for not open and 100081 for a wrong package. Other codes, JSON errors and failed
 * requests give 100032.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查电信VIP用户是否开通
 */
class CtVipCheckCallback extends HttpCallback<String> {
    final RingtoneManagerActivity activity;

    CtVipCheckCallback(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        LogUtil.error("isCTVIP onSuccess=" + data);
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");

            String message = object.getString("message");

            if ("S001".equals(code)) {
                object = new JSONObject(message);
                // vip is read before pkg is checked, so a nested reply missing vip yields 100032
                // even when pkg alone would have given 100081.
                String vip = object.getString("vip");
                // 判断是否有效套餐
                if ("0000".equals(object.getString("pkg"))) {
                    // 判断是否开通
                    if ("0000".equals(vip)) {
                        activity.callback.sendEmptyMessage(100030);
                    } else {
                        activity.callback.sendEmptyMessage(100031);
                    }
                } else {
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
        LogUtil.error("isCTVIP onFailure=" + strMsg);
        activity.callback.sendEmptyMessage(100032);
    }
}
