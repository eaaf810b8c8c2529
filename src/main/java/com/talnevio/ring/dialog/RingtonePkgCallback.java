/*
 * Handles the reply to the recipient's ringtone package query. A "code" of "S001" goes straight on
 * to giveRing. Any other code, unparsable JSON, or a failed request each post a runnable to the
 * dialog's handler, which restores the dialog and shows the matching message.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RingtonePkgCallback extends HttpCallback<String> {
    final GiftRingtoneDialog outer;

    RingtonePkgCallback(GiftRingtoneDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("queryRingtonePkgCM onSuccess=" + result);

        try {
            JSONObject job = new JSONObject(result);
            String code = job.getString("code");
            if ("S001".equals(code)) {
                LogUtil.error("已开通彩铃功能");
                // Called directly rather than posted, so giveRing runs on whichever thread
                // delivers onSuccess.
                outer.giveRing();
            } else {
                LogUtil.error("尚未开通彩铃功能");
                outer.handler.post(new RingtoneNotOpenedRunnable(this));
            }
        } catch (JSONException e) {
            outer.handler.post(new UserInfoQueryToastRunnable(this));
        }
    }

    @Override
    public void onFailure(String result, int errorNo, String strMsg) {
        LogUtil.error("queryRingtonePkgCM onFailure=" + strMsg);

        outer.handler.post(new UserInfoQueryErrorRunnable(this));
    }
}
