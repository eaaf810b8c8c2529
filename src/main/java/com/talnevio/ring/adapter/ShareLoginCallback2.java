/*
 * HTTP callback for the login check made before sharing a pushed song. Each outcome posts a
 * Runnable to the adapter handler that restores the row's share label and clickability, then opens
 * the share dialog. Only a SUCCESS code passes the stored user to the dialog; other codes, parse
 * errors and transport failures pass null.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

class ShareLoginCallback2 extends HttpCallback<String> {

    private final PushMessageAdapter adapter;
    private final MusicInfo info;
    private final PushItemHolder holder;

    ShareLoginCallback2(PushMessageAdapter adapter, MusicInfo info, PushItemHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("isLogined onSuccess=" + result);
        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            UserInfo userInfo = null;
            if ("SUCCESS".equals(code)) {
                LogUtil.info("用户已登录");
                // The row update is posted through the handler, so it runs on the handler's thread
                // rather than in this callback.
                adapter.handler.post(new FriendStateTask(this, holder));
                userInfo = adapter.userHelper.queryUserInfo();
            } else {
                LogUtil.info("用户未登录");
                adapter.handler.post(new FriendStateRetryTask(this, holder));
            }
            // A null or empty song name is shown as the unknown-song label in the dialog title.
            new ShareDialog2(adapter.activity,
                    "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(info.getMusicName()) ? "未知歌曲" : info.getMusicName())
                            + "” 至", adapter.toShareModel(info), adapter.handler, userInfo).show("歌曲分享");
        } catch (Exception e) {
            // Any exception, including one thrown while building the first dialog, leads to a new
            // dialog with no user.
            LogUtil.info("获取登录状态出错");
            adapter.handler.post(new FriendStateErrorTask(this, holder));
            new ShareDialog2(adapter.activity,
                    "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(info.getMusicName()) ? "未知歌曲" : info.getMusicName())
                            + "” 至", adapter.toShareModel(info), adapter.handler, null).show("歌曲分享");
        }
    }

    @Override
    public void onFailure(String request, int errorCode, String msg) {
        LogUtil.error("isLogined onFailure=" + msg);
        adapter.handler.post(new FriendStateFailTask(this, holder));
        new ShareDialog2(adapter.activity,
                "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(info.getMusicName()) ? "未知歌曲" : info.getMusicName()) + "” 至",
                adapter.toShareModel(info), adapter.handler, null).show("歌曲分享");
    }
}
