/*
 * Reads the VIP and package status check and picks the next step by dialog.currentState. On S001
 * the message field is parsed again as JSON for vip and pkg. In state 0, a pkg other than "0000"
 * sets pendingType to 0, sends 100081 and sets countingDown from vip, while a pkg of "0000" sends
 * 100030 or 100031 depending on vip. State 1 looks only at pkg and sends either 100081 with
 * pendingType 1 or 100080. A non-S001 code, an unparsable body or a failed request sends 100032.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CtVipCheckCallback extends HttpCallback<String> {

    final RingtoneDialog dialog;

    CtVipCheckCallback(RingtoneDialog ringtonedialog) {
        super();
        dialog = ringtonedialog;
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.error((new StringBuilder()).append("isCTVIP onSuccess=").append(response).toString());
        try {
            JSONObject jsonobject = new JSONObject(response);
            String code = jsonobject.getString("code");
            String message = jsonobject.getString("message");
            if ("S001".equals(code)) {
                // the message field carries a nested JSON object with "vip" and "pkg" status codes
                JSONObject jsonobject1 = new JSONObject(message);
                // If either key is missing from the nested object, getString throws and the catch
                // block sends 100032.
                String vip = jsonobject1.getString("vip");
                String pkg = jsonobject1.getString("pkg");
                // In states other than 0 and 1, an S001 reply sends no message at all from this
                // callback.
                if (dialog.currentState == 0) {
                    LogUtil.info("订购包月彩铃");
                    if (!"0000".equals(pkg)) {
                        LogUtil.info("尚未开通彩铃功能");
                        dialog.pendingType = 0;
                        dialog.controller.sendEmptyMessage(100081);
                        if ("0000".equals(vip)) {
                            LogUtil.info("是VIP");
                            // Example: in state 0, a message of {"vip":"0000","pkg":"1"} gives
                            // pendingType 0, sends 100081 and sets countingDown to true; with vip
                            // "1", countingDown is false.
                            dialog.countingDown = true;
                        } else {
                            LogUtil.info("不是VIP");
                            dialog.countingDown = false;
                        }
                    } else {
                        LogUtil.info("已开通彩铃，检查是否为VIP");
                        if ("0000".equals(vip)) {
                            LogUtil.info("是VIP");
                            dialog.controller.sendEmptyMessage(100030);
                        } else {
                            LogUtil.info("不是VIP");
                            dialog.controller.sendEmptyMessage(100031);
                        }
                    }
                } else if (dialog.currentState == 1) {
                    LogUtil.info("订购单曲彩铃");
                    if (!"0000".equals(pkg)) {
                        LogUtil.info("尚未开通彩铃功能");
                        dialog.pendingType = 1;
                        dialog.controller.sendEmptyMessage(100081);
                    } else {
                        LogUtil.info("已开通彩铃功能");
                        dialog.controller.sendEmptyMessage(100080);
                    }
                }
            } else {
                dialog.controller.sendEmptyMessage(100032);
            }
        } catch (JSONException e) {
            dialog.controller.sendEmptyMessage(100032);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, String message) {
        LogUtil.error((new StringBuilder()).append("isCTVIP onFailure=").append(message).toString());
        dialog.controller.sendEmptyMessage(100032);
    }
}
