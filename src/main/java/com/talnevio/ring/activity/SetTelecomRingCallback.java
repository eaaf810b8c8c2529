/*
 * Handles the reply to a China Telecom request that sets the ringtone at position as current. S001
 * shows the submitted toast and posts TelecomSetRingSuccessTask. A rejected code, an unparsable
 * body or a network failure shows a toast and posts a task that restores and re-enables the
 * set-ringtone button.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/** setRingtoneCT 回调（电信）。 */
class SetTelecomRingCallback extends HttpCallback<String> {
    final MyRingtoneBoxActivity owner;
    private final int position;
    SetTelecomRingCallback(MyRingtoneBoxActivity activity, int pos) {
        owner = activity;
        position = pos;
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.error("setRingtoneCT onSuccess=" + response);

    try {
        JSONObject responseObj = new JSONObject(response);
        String code = responseObj.getString("code");
        String message = responseObj.getString("message");
        // Only this success branch records an analytics event, labelled chinaTelecom success.
        // Rejections and failures record no event here.
        if ("S001".equals(code)) {
            MobclickAgent.onEvent(owner, "event_set_ring", "chinaTelecom success");
            ToolsUtil.makeToast(owner, "彩铃设置请求已提交，请稍后查看");
            owner.callbackHandler.post(new TelecomSetRingSuccessTask(SetTelecomRingCallback.this, position));
        } else {
            // The server's message becomes the toast text for a rejection.
            ToolsUtil.makeToast(owner, message);
            owner.callbackHandler.post(new TelecomSetRingErrorTask(SetTelecomRingCallback.this));
        }
    } catch (JSONException e) {
        ToolsUtil.makeToast(owner, "彩铃设置失败，请稍后重试");
        owner.callbackHandler.post(new TelecomSetRingParseErrorTask(SetTelecomRingCallback.this));
    }
    }

    @Override
    public void onFailure(String url, int statusCode, String message) {
            LogUtil.error("setRingtoneCT onFailure=" + message);
            ToolsUtil.makeToast(owner, "彩铃设置失败，请稍后重试");
            // Every failure path posts its own reset task, so the button disabled on the tap is
            // always enabled again.
            owner.callbackHandler.post(new TelecomSetRingFailureTask(SetTelecomRingCallback.this));
    }
}
