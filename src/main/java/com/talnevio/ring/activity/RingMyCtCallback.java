/*
 * Handles the telecom reply for the user's current ringback tone and posts one UI runnable to
 * activity.callback. On S001 Gson parses the message into RingtoneLogImpl. The tone is shown only
 * when the object, its info and the music name are all present, and each missing level shows the
 * not-set state. Other codes, JSON errors and request failures show the retry state.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.RingtoneLogImpl;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取电信彩铃回调
 */
class RingMyCtCallback extends HttpCallback<String> {
    final RingtoneManagerActivity activity;

    RingMyCtCallback(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        LogUtil.error("ringMyCT onSuccess=" + data);
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            String message = object.getString("message");

            if ("S001".equals(code)) {
                // A null result from the parser is treated as no tone set.
                RingtoneLogImpl impl = activity.jsonParser.fromJson(
                        message, RingtoneLogImpl.class);
                if (impl == null) {
                    activity.callback.post
                            (new ShowNotSetToneRunnableC(this));
                } else if (impl.getInfo() == null) {
                    activity.callback.post(new ShowNotSetToneRunnableD(this));
                } else if (ToolsUtil.isStringNullOrEmpty(impl.getInfo()
                        .getMusicName())) {
                    activity.callback.post(new ShowNotSetToneRunnableE(this));
                } else {

                    // impl is handed over as checked here, so the runnable can read info and the
                    // music name without checking them again.
                    activity.callback.post(new ShowMusicNameRunnable(this, impl));
                }
            } else {// 失败
                activity.callback.post(new ShowFetchErrorRunnableF(this));
            }
        } catch (JSONException e) {
            activity.callback.post(new ShowFetchErrorRunnableG(this));
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        LogUtil.error("ringMyCT onFailure=" + strMsg);
        activity.callback.post(new ShowFetchErrorRunnableH(this));
    }
}
