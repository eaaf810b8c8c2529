/*
 * Handles the reply to a request that makes the China Mobile ringtone at position the current one.
 * Each outcome records an event_set_ring analytics event, shows a toast and posts one Runnable to
 * owner.callbackHandler. Success posts SetMobileRingSuccessTask with the position. A rejected
 * code, an unparsable body or a network failure each posts a task that restores the button text
 * and enables it again.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/** setRingtoneCM 回调（移动）。 */
class SetMobileRingCallback extends HttpCallback<String> {
    final MyRingtoneBoxActivity owner;
    /**
     * Index into owner.visibleItems of the ringtone being set; it is passed on unchanged to the
     * success task.
     */
    private final int position;
    SetMobileRingCallback(MyRingtoneBoxActivity activity, int pos) {
        owner = activity;
        position = pos;
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.error("setRingtoneCM onSuccess=" + response);

        try {
            JSONObject responseObj = new JSONObject(response);
            String code = responseObj.getString("code");
            String message = responseObj.getString("message");
            // Only S001 counts as accepted. The toast says the request was submitted, not that the
            // ring is already active.
            if ("S001".equals(code)) {
                MobclickAgent.onEvent(owner, "event_set_ring", "success");
                ToolsUtil.makeToast(owner, "彩铃设置请求已提交，请稍后查看");
                owner.callbackHandler.post(new SetMobileRingSuccessTask(SetMobileRingCallback.this, position));
            } else {
                MobclickAgent.onEvent(owner, "event_set_ring", "failure");
                // On rejection, the server's message text is shown directly as the toast.
                ToolsUtil.makeToast(owner, message);
                owner.callbackHandler.post(new SetRingErrorResetTask(SetMobileRingCallback.this));
            }
        } catch (JSONException e) {
            MobclickAgent.onEvent(owner, "event_set_ring", "failure");
            ToolsUtil.makeToast(owner, "彩铃设置失败，请稍后重试");
            owner.callbackHandler.post(new SetRingParseResetTask(SetMobileRingCallback.this));
        }
    }

    @Override
    public void onFailure(String url, int statusCode, String message) {
        LogUtil.error("setRingtoneCM onFailure=" + message);
        // Network failures record the same failure event as rejected replies, with a generic retry
        // toast.
        MobclickAgent.onEvent(owner, "event_set_ring", "failure");
        ToolsUtil.makeToast(owner, "彩铃设置失败，请稍后重试");
        owner.callbackHandler.post(new SetRingFailureResetTask(SetMobileRingCallback.this));
    }
}
