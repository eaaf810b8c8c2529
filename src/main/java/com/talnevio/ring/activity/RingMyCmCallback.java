/*
 * Handles the mobile-operator reply about the user's ringback tone and posts one UI runnable to
 * activity.callback for the outcome. On S001 the message may be a single JSON object or an array,
 * and for an array the last element is shown. On S002 two known server texts are told apart. Other
 * texts and other codes show a toast and the retry state, as do JSON errors and request failures.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动设置的铃声回调
 */
class RingMyCmCallback extends HttpCallback<String> {
    final RingtoneManagerActivity activity;

    RingMyCmCallback(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String data) {
        LogUtil.error("ringMyCM onSuccess=" + data);

        // The model stays null when the array is empty or the parser returns null, and that leads
        // to the fetch-error runnable.
        ChinaMobileMusicModel musicModel = null;
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            String message = object.getString("message");

            if ("S001".equals(code)) {
                if (!ToolsUtil.isStringNullOrEmpty(message)) {
                    // 当数据只有一条
                    if (!"[".equals(message.substring(0, 1))) {
                        musicModel = activity.jsonParser.fromJson(
                                message, ChinaMobileMusicModel.class);
                    } else { // 当返回数据是数组
                        List<ChinaMobileMusicModel> musicModels = activity.jsonParser
                                .fromJson(message,
                                        new ChinaMobileMusicListType(this).getType());
                        if (musicModels.size() != 0) {
                            // With several entries the last one wins; for example, three tones
                            // show the one at index 2.
                            musicModel = musicModels.get(musicModels.size() - 1);
                        }
                    }
                    if (musicModel != null) {
                        String toneName = musicModel.getToneName();
                        // A non-empty tone name is shown as the current tone. An empty one means
                        // the model exists but no tone is set.
                        if (!ToolsUtil.isStringNullOrEmpty(toneName)) { // 设置了彩铃
                            activity.callback.post(new ShowToneNameRunnable(this, toneName));
                        } else {
                            activity.callback.post(new ShowNotSetToneRunnable(this));// 未设置彩铃
                        }
                    } else {
                        activity.callback.post(new ShowFetchErrorRunnableB(this));
                    }
                } else {
                    activity.callback.post(new ShowNotSetToneRunnableB(this));
                }
            } else if ("S002".equals(code)) {
                // Both S002 texts are compared verbatim. A number mismatch toasts a warning and
                // shows the error state, while no default tone offers a retry.
                if ("【OPEN】手机号码不存在".equals(message)) {
                    ToolsUtil.makeToast(
                            activity,
                            "您当前登录号码与手机SIM卡号码不符，无法查询彩铃");
                    activity.callback.post(new ShowFetchErrorRunnableC(this));
                } else if ("【OPEN】无默认铃音信息".equals(message)) {
                    activity.callback.post(new ShowNotSetToneRetryRunnable(this));
                } else {
                    // Any other S002 text is toasted to the user as the server sent it, then the
                    // error state is shown.
                    ToolsUtil.makeToast(activity, message);
                    activity.callback.post(new ShowFetchErrorRunnableD(this));
                }
            } else {
                ToolsUtil.makeToast(activity, message);
                activity.callback.post(new ShowFetchErrorRunnableD(this));
            }
        } catch (JSONException e) {
            activity.callback.post(new ShowFetchErrorRunnableE(this));
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        LogUtil.error("ringMyCM onFailure=" + strMsg);
        activity.callback.post(new ShowFetchErrorRunnable(this));
    }
}
