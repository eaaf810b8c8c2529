/*
 * Handles the server reply to removing a song from the liked list by dismissing the loading
 * dialog, showing a toast and calling back into the hosting screen. A reply counts as success only
 * when it parses as JSON and its "code" is "SUCCESS". Any other code, a parse error and a
 * transport failure all take the same failure path. With showToast false the dialog and toast are
 * left alone, and the screen callbacks still run, but only when the owner's context is a
 * LoveManagerActivity.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

// 删除喜欢歌曲回调
class DeleteLoveCallback extends HttpCallback<String> {
    final MusicListAdapter owner;
    private final boolean showToast;
    private final MusicInfo musicInfo;

    DeleteLoveCallback(MusicListAdapter owner, boolean showToast, MusicInfo musicInfo) {
        this.owner = owner;
        this.showToast = showToast;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("deleteLove onSuccess=" + result);

        try {
            JSONObject json = new JSONObject(result);
            // getString throws when "code" is absent, which sends the reply into the catch block
            // so it is reported as a failure rather than a success.
            if ("SUCCESS".equals(json.getString("code"))) {
                // The loading dialog is dismissed only on this flag, so a caller that shows the
                // dialog must pass showToast true or the dialog stays up.
                if (this.showToast) {
                    this.owner.loadingDialog.dismiss();
                    ToolsUtil.makeToast(this.owner.context, "删除成功");
                }

                // removeItem is called with the song before onDeleteSuccess, so the screen's
                // success handler runs after the removal request.
                if (this.owner.context instanceof LoveManagerActivity) {
                    ((LoveManagerActivity)this.owner.context).removeItem(musicInfo);
                    ((LoveManagerActivity)this.owner.context).onDeleteSuccess();
                }
            } else {
                if (this.showToast) {
                    this.owner.loadingDialog.dismiss();
                    ToolsUtil.makeToast(this.owner.context, "删除失败");
                }

                if (this.owner.context instanceof LoveManagerActivity) {
                    ((LoveManagerActivity)this.owner.context).onDeleteFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.showToast) {
                this.owner.loadingDialog.dismiss();
                ToolsUtil.makeToast(this.owner.context, "删除失败");
            }

            if (this.owner.context instanceof LoveManagerActivity) {
                ((LoveManagerActivity)this.owner.context).onDeleteFailure();
            }
        }

    }

    @Override
    public void onFailure(String result, int errorNo, String strMsg) {
        LogUtil.error("deleteLove onFailure=" + strMsg);
        if (this.showToast) {
            this.owner.loadingDialog.dismiss();
            ToolsUtil.makeToast(this.owner.context, "删除失败");
        }

        if (this.owner.context instanceof LoveManagerActivity) {
            ((LoveManagerActivity)this.owner.context).onDeleteFailure();
        }

    }
}
