/*
 * Finishes a share request once the server answers whether the user is logged in: it resets the
 * row's share control and then shows a ShareDialog2 for the song. A "SUCCESS" code passes the
 * stored user to the dialog. Any other code, a parse error and a transport failure pass null, and
 * each of those paths posts its own label runnable to the adapter's handler. The dialog title
 * falls back to a placeholder when the song name is empty, and the share model comes from the
 * adapter's buildShareModel.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/**
 * 分享时获取登录状态回调
 */
class ShareLoginCallback extends HttpCallback<String> {
    final MusicListAdapter owner;

    private final MusicInfo musicInfo;
    private final ViewHolder holder;

    ShareLoginCallback(MusicListAdapter owner, MusicInfo musicInfo, ViewHolder holder) {
        this.owner = owner;
        this.musicInfo = musicInfo;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("isLogined onSuccess=" + result);

        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            // userInfo is filled in only on the SUCCESS branch, so the dialog receives null
            // whenever the server gives any other code.
            UserInfo userInfo = null;
            if ("SUCCESS".equals(code)) {
                LogUtil.info("用户已登录");
                this.owner.handler.post(new SetFriendLabelRunnable(this, this.holder));
                userInfo = this.owner.userHelper.queryUserInfo();
            } else {
                LogUtil.info("用户未登录");
                this.owner.handler.post(new AddFriendLabelTask(this, this.holder));
            }

            // The dialog opens whichever way the check went; apart from the posted label task,
            // only the user handed to it differs.
            ShareDialog2 shareDialog = new ShareDialog2(this.owner.context, "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(musicInfo.getMusicName()) ? "未知歌曲" : musicInfo.getMusicName()) + "” 至", this.owner.buildShareModel(musicInfo), this.owner.handler, userInfo);
            shareDialog.show("歌曲分享");
        } catch (Exception e) {
            LogUtil.info("获取登录状态出错");
            // A reply that is not JSON or lacks "code" still ends in a share dialog, only with no
            // user.
            this.owner.handler.post(new AddFriendLabelTaskAlt(this, this.holder));
            ShareDialog2 shareDialog = new ShareDialog2(this.owner.context, "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(musicInfo.getMusicName()) ? "未知歌曲" : musicInfo.getMusicName()) + "” 至", this.owner.buildShareModel(musicInfo), this.owner.handler, null);
            shareDialog.show("歌曲分享");
        }

    }

    @Override
    public void onFailure(String result, int errorNo, String strMsg) {
        LogUtil.error("isLogined onFailure=" + strMsg);
        this.owner.handler.post(new AddFriendLabelTaskSecond(this, this.holder));
        ShareDialog2 shareDialog = new ShareDialog2(this.owner.context, "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(musicInfo.getMusicName()) ? "未知歌曲" : musicInfo.getMusicName()) + "” 至", this.owner.buildShareModel(musicInfo), this.owner.handler, null);
        shareDialog.show("歌曲分享");
    }
}
