/*
 * Parses the reply that lists the China Mobile ringtone box and loads it into the owner's list. On
 * code S001, the message string is parsed with Gson into ChinaMobileMusicModel items. These
 * replace owner.allItems before the visible list is refreshed. Other codes show a toast. Every
 * path, including parse errors and network failures, sends empty message 100 to
 * owner.callbackHandler.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** myBoxCM 回调（移动彩铃盒）。 */
class MyBoxCallback extends HttpCallback<String> {
    final MyRingtoneBoxActivity owner;
    MyBoxCallback(MyRingtoneBoxActivity activity) { owner = activity; }

    @Override
    public void onSuccess(String response) {
        LogUtil.error("myBoxCM onSuccess=" + response);

        try {
            JSONObject responseObj = new JSONObject(response);
            String code = responseObj.getString("code");
            String message = responseObj.getString("message");

            if ("S001".equals(code)) {
                String listStr = message;

                // 单个对象时包成数组再解析
                if (!listStr.startsWith("[")) {
                    listStr = "[" + listStr + "]";
                }
                List<ChinaMobileMusicModel> list = (List<ChinaMobileMusicModel>) new com.google.gson.Gson().fromJson(listStr, new MobileModelListType(this).getType());

                // A null or empty result leaves the existing allItems untouched rather than
                // clearing them.
                if (list != null && list.size() != 0) {
                    LogUtil.info("list is not null");
                    owner.allItems.clear();
                    owner.allItems.addAll(list);
                    owner.refreshVisibleList();
                }
            } else if("S002".equals(code) && "【OPEN】手机号码不存在".equals(message)) {
                ToolsUtil.makeToast(owner,"您当前登录号码与手机SIM卡号码不符，无法查询彩铃");
            } else {
                ToolsUtil.makeToast(owner,message);
            }

            // Message 100 is sent whether or not parsing succeeded, so the owner's handler runs
            // its step for it after every reply.
            owner.callbackHandler.sendEmptyMessage(100);
        } catch (JSONException | com.google.gson.JsonParseException e) {
            owner.callbackHandler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, String message) {
        LogUtil.error("myBoxCM onFailure=" + message);
        owner.callbackHandler.sendEmptyMessage(100);
    }
}
