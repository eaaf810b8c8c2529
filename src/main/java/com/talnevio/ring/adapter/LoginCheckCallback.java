/*
 * Handles the reply to a login-state request made before sharing a song. On every outcome it posts
 * a runnable to adapter.loginCallback that restores the holder's friend button, then opens
 * ShareDialog2 with the song's share model. Only a reply whose JSON code is "SUCCESS" passes the
 * user from userHelper to the dialog. Other codes, exceptions and request failures all pass null.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/** 登陆检测回调，用于弹出分享对话框 */
class LoginCheckCallback extends HttpCallback<String> {

    private final MusicCollectionDetail detail;

    private final ViewHolder2 holder;

    final MusicListAdapter2 adapter;

    LoginCheckCallback(MusicListAdapter2 adapter, MusicCollectionDetail detail, ViewHolder2 holder) {
        this.adapter = adapter;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("isLogined onSuccess=" + result);
        UserInfo userInfo = null;
        try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("code");
            if ("SUCCESS".equals(code)) {
                LogUtil.info("用户已登录");
                // 恢复发好友按钮
                adapter.loginCallback.post(new ResetFriendButtonOnLoginRunnable(this, holder));
                // 获取用户信息
                userInfo = adapter.userHelper.queryUserInfo();
            } else {
                LogUtil.info("用户未登录");
                // 恢复发好友按钮
                adapter.loginCallback.post(new ResetFriendButtonNotLoggedRunnable(this, holder));
            }
            // 获取分享内容
            ShareModel shareModel = adapter.buildShareModel(detail);
            // 显示分享对话框
            new ShareDialog2(adapter.context, "分享歌曲 “"
                    + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName()) + "” 至",
                    shareModel, adapter.loginCallback, userInfo).show("歌曲分享");
        } catch (Exception e) {
            // Any exception in the try lands here, including malformed JSON or a missing "code"
            // key. The share dialog is still shown, without a user.
            LogUtil.info("获取登录状态出错");
            // 恢复发好友按钮
            adapter.loginCallback.post(new ResetFriendButtonOnShareErrorRunnable(this, holder));
            // 获取分享内容
            ShareModel shareModel = adapter.buildShareModel(detail);
            // 显示分享对话框
            new ShareDialog2(adapter.context, "分享歌曲 “"
                    + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName()) + "” 至",
                    shareModel, adapter.loginCallback, null).show("歌曲分享");
        }
    }

    @Override
    public void onFailure(String t, int errorNo, String msg) {
        // A failed request still re-enables the button and opens the share dialog, without a user.
        LogUtil.error("isLogined onFailure=" + msg);
        // 恢复发好友按钮
        adapter.loginCallback.post(new ResetFriendButtonOnFailureRunnable(this, holder));
        // 获取分享内容
        ShareModel shareModel = adapter.buildShareModel(detail);
        // 显示分享对话框
        new ShareDialog2(adapter.context, "分享歌曲 “"
                + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName()) + "” 至",
                shareModel, adapter.loginCallback, null).show("歌曲分享");
    }

}
