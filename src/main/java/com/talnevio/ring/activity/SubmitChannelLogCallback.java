/*
 * Records a successful channel log submission by setting "submitChannelSuccess" to true in the
 * "appinfo" preferences. A failure is only logged, and the flag keeps whatever value it had
 * before.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

/**
 * 提交渠道日志回调
 */
class SubmitChannelLogCallback extends HttpCallback<String> {

    final LoadingActivity outer;

    SubmitChannelLogCallback(LoadingActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("submitChannelLog onSuccess=" + result);
        SharedPreferences prefs = outer.getSharedPreferences("appinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("submitChannelSuccess", true);
        editor.commit();
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage) {
        LogUtil.error("submitChannelLog onFailure=" + errorMessage);
    }
}
