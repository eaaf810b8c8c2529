/*
 * Handles the server's reply to the login check that MagazineDetailAdapter.shareMusic sends for a
 * stored user, and opens the song share dialog on every path: SUCCESS, another code, a body that
 * throws while being read, or a failed request. Only a reply whose code is SUCCESS lets the dialog
 * receive the stored user info; every other path passes null. Each path also posts one of the
 * ShareHolder runnables to the adapter's handler so the row's share button is restored.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/**
 * 判断登录的回调 根据是否已登录，传递不同的用户信息给ShareDialog2
 *
 */

class IsLoginedCallback extends HttpCallback<String> {
    /**
     * Entry being shared; its name builds the dialog title and buildShareModel turns it into the
     * share content.
     */
    private final MusicCollectionDetail detail;
    /**
     * Row whose share label and clickability the posted runnables restore.
     */
    private final MusicItemHolder holder;
    final MagazineDetailAdapter adapter;

    IsLoginedCallback(MagazineDetailAdapter adapter, MusicCollectionDetail detail, MusicItemHolder holder) {
        this.adapter = adapter;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String t) {
        LogUtil.error("isLogined onSuccess=" + t);
        try {
            JSONObject jsonObject = new JSONObject(t);
            // getString throws when the body has no code key, which lands in the catch below and
            // opens the dialog without a user.
            String code = jsonObject.getString("code");
            UserInfo userInfo = null;
            if ("SUCCESS".equals(code)) {
                LogUtil.info("用户已登录");
                adapter.handler.post(new ShareHolderEnableRunnable(this, holder));
                // The user comes from the adapter's UserHelper, not from the reply, so the dialog
                // gets whatever is stored locally.
                userInfo = adapter.userHelper.queryUserInfo();
            } else {
                LogUtil.info("用户未登录");
                adapter.handler.post(new ShareHolderResetRunnable(this, holder));
            }
            new ShareDialog2(adapter.context,
                    "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName()) + "” 至", adapter.buildShareModel(detail), adapter.handler, userInfo)
                    .show("歌曲分享");
        } catch (Exception e) {
            // Any exception thrown in the try block ends here, not only JSON parsing errors, and
            // the dialog still opens, with null user info.
            LogUtil.info("获取登录状态出错");
            adapter.handler.post(new ShareHolderErrorRunnable(this, holder));
            new ShareDialog2(adapter.context,
                    "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName()) + "” 至", adapter.buildShareModel(detail), adapter.handler, null)
                    .show("歌曲分享");
        }
    }

    @Override
    public void onFailure(String content, int statusCode, String message) {
        // A failed request still opens the share dialog, again with null user info.
        LogUtil.error("isLogined onFailure=" + message);
        adapter.handler.post(new ShareHolderFailRunnable(this, holder));
        new ShareDialog2(adapter.context,
                "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName()) + "” 至", adapter.buildShareModel(detail), adapter.handler, null)
                .show("歌曲分享");
    }

}
