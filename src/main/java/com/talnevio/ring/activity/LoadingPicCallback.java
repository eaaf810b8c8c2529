/*
 * Decides what the splash screen shows after the server returns its picture list as a JSON array.
 * Only the first element's "imgUrl" counts. Compared with cachedPicUrl, it either keeps the local
 * picture, deletes the old file and calls downloadLoadingPic, or restores the bundled default and
 * clears the saved "loadingPic" URL. Picture changes go through tasks posted on the activity's
 * startupTask, while file deletes and preference writes happen in the callback itself.
 */
package com.talnevio.ring.activity;

import android.content.Context;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;

import org.json.JSONArray;

/**
 * 首页图回调
 */
class LoadingPicCallback extends HttpCallback<String> {

    final LoadingActivity outer;
    /**
     * URL of the picture saved last time; null or empty means no picture is recorded, and then no
     * file is deleted and no preference is cleared.
     */
    private final String cachedPicUrl;
    /**
     * When true, the server picture is downloaded even if its URL matches cachedPicUrl, and no old
     * file is deleted first.
     */
    private final boolean forceDownload;

    LoadingPicCallback(LoadingActivity activity, String cachedPicUrl, boolean forceDownload) {
        this.outer = activity;
        this.cachedPicUrl = cachedPicUrl;
        this.forceDownload = forceDownload;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("getLoadingPic onSuccess=" + result);
        try {
            JSONArray jsonArray = new JSONArray(result);
            // An empty array means the server has no splash picture, so the default is shown and
            // any saved URL is cleared; the local file is not deleted in this branch.
            if (jsonArray == null || (jsonArray != null && jsonArray.length() == 0)) {
                LogUtil.info("获取首页图失败，服务器数据为空，恢复默认首页图");
                outer.startupTask.post(new RestoreDefaultPicOnEmptyTask(this));
                if (!ToolsUtil.isStringNullOrEmpty(cachedPicUrl)) {
                    // 清除本地保存的URL
                    outer.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit()
                            .putString("loadingPic", "").commit();
                }
            } else {
                String remoteUrl = jsonArray.getJSONObject(0).getString("imgUrl");
                if (!ToolsUtil.isStringNullOrEmpty(remoteUrl)) {
                    LogUtil.info("imgUrl不为空，解析imgUrl=" + remoteUrl);
                    if (forceDownload) {
                        LogUtil.info("本地文件不存在，强制下载首页图并显示");
                        outer.downloadLoadingPic(remoteUrl);
                    } else {
                        // A matching URL does nothing at all, so the picture already shown from
                        // the local file stays in place.
                        if (remoteUrl.equals(cachedPicUrl)) {
                            LogUtil.info("服务器首页图与本地一致，无需下载");
                        } else {
                            LogUtil.info("服务器URL与本地不一致，删除上一次的图片并显示服务器首页图");
                            if (!ToolsUtil.isStringNullOrEmpty(cachedPicUrl)) {
                                // The local file name is the part of the URL after its last slash,
                                // appended to the loading-picture folder; for "a/b/pic.jpg" it is
                                // "pic.jpg". A URL without any slash gives lastIndexOf -1, so the
                                // whole URL becomes the file name.
                                File oldFile = new File(AppConfig.getLoadingPicPath(outer)
                                        + cachedPicUrl.substring(
                                                cachedPicUrl.lastIndexOf("/") + 1,
                                                cachedPicUrl.length()));
                                if (oldFile.exists()) {
                                    oldFile.delete();
                                }
                            }
                            // The new URL is not saved in this callback, so the stored value still
                            // names the old picture until something else writes it.
                            outer.downloadLoadingPic(remoteUrl);
                        }
                    }
                } else {
                    LogUtil.info("imgUrl为空，恢复默认首页图并删除上一次的图片");
                    outer.startupTask.post(new RestoreDefaultPicOnEmptyUrlTask(this));
                    if (!ToolsUtil.isStringNullOrEmpty(cachedPicUrl)) {
                        // 删除本地文件
                        File oldFile = new File(AppConfig.getLoadingPicPath(outer)
                                + cachedPicUrl.substring(cachedPicUrl.lastIndexOf("/") + 1,
                                        cachedPicUrl.length()));
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        // 清除本地保存的URL
                        outer.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit()
                                .putString("loadingPic", "").commit();
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as a body that is not an array or a first element without
            // "imgUrl", is only logged, and the current picture and saved URL stay as they were.
            LogUtil.info("解析错误: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage) {
        LogUtil.error("getLoadingPic onFailure=" + errorMessage);
    }
}
