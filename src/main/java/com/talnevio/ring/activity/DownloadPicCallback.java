/*
 * Handles the result of downloading the splash picture. On success with an existing file, it posts
 * a ShowDownloadedPicTask on the activity's startupTask and stores the picture URL under
 * "loadingPic" in the "appinfo" preferences. Failures are only logged.
 */
package com.talnevio.ring.activity;

import android.content.Context;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import java.io.File;

/**
 * 下载首页图回调
 */
class DownloadPicCallback extends HttpCallback<File> {

    final LoadingActivity outer;
    private final String picUrl;

    DownloadPicCallback(LoadingActivity activity, String picUrl) {
        this.outer = activity;
        this.picUrl = picUrl;
    }

    @Override
    public void onSuccess(File t) {
        LogUtil.error("downloadPic onSuccess=" + t.getAbsolutePath());
        // The URL is saved only when the file is really on disk, so a missing file leaves the
        // previously saved URL unchanged.
        if (t.exists()) {
            outer.startupTask.post(new ShowDownloadedPicTask(this, t));
            // 保存本次下载的URL到本地
            outer.getSharedPreferences("appinfo", Context.MODE_PRIVATE)
                    .edit().putString("loadingPic", picUrl).commit();
        }
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage) {
        LogUtil.error("downloadPic onFailure=" + errorMessage);
    }
}
