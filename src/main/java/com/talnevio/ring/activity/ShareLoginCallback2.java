/*
 * Checks the login state before sharing a song from MusicDetailActivity, then opens ShareDialog2
 * whatever the outcome. Each path posts a runnable that makes shareButton clickable again on
 * activity.handler's thread. The stored user is handed to the dialog only when the reply code is
 * SUCCESS; other codes, parse errors and failures pass null.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

class ShareLoginCallback2 extends HttpCallback<String> {
	final MusicDetailActivity activity;

	ShareLoginCallback2(MusicDetailActivity http) {
		this.activity = http;
	}

	@Override
	public void onSuccess(String content) {
		LogUtil.error("isLogined onSuccess=" + content);
		// Stays null unless the SUCCESS branch reads the stored user.
		UserInfo user = null;
		try {
			JSONObject jo = new JSONObject(content);
			String code = jo.getString("code");
			if ("SUCCESS".equals(code)) {
				LogUtil.info("用户已登录");
				activity.handler.post(new ShareUnlockSuccess(this));
				user = activity.userHelper.queryUserInfo();
			} else {
				LogUtil.info("用户未登录");
				activity.handler.post(new ShareUnlockLoggedOut(this));
			}
			// A null or empty music name becomes 未知歌曲, which gives the prompt 分享歌曲 “未知歌曲” 至.
			String prompt = "分享歌曲 “"
					+ (ToolsUtil.isStringNullOrEmpty(activity.musicInfo.getMusicName()) ? "未知歌曲" : activity.musicInfo
							.getMusicName()) + "” 至";
			ShareDialog2 shareDialog = new ShareDialog2(activity, prompt, activity.createShareModel(activity.musicInfo),
					activity.handler, user);
			shareDialog.show("歌曲分享");
		} catch (Exception e) {
			LogUtil.info("获取登录状态出错");
			// The catch path builds the same prompt and dialog, but with no user.
			activity.handler.post(new ShareUnlockError(this));
			String prompt = "分享歌曲 “"
					+ (ToolsUtil.isStringNullOrEmpty(activity.musicInfo.getMusicName()) ? "未知歌曲" : activity.musicInfo
							.getMusicName()) + "” 至";
			ShareDialog2 shareDialog = new ShareDialog2(activity, prompt, activity.createShareModel(activity.musicInfo),
					activity.handler, null);
			shareDialog.show("歌曲分享");
		}
	}

	@Override
	public void onFailure(String content, int errorCode, String msg) {
		LogUtil.error("isLogined onFailure=" + msg);
		activity.handler.post(new ShareUnlockFailure(this));
		String prompt = "分享歌曲 “"
				+ (ToolsUtil.isStringNullOrEmpty(activity.musicInfo.getMusicName()) ? "未知歌曲" : activity.musicInfo
						.getMusicName()) + "” 至";
		ShareDialog2 shareDialog = new ShareDialog2(activity, prompt, activity.createShareModel(activity.musicInfo),
				activity.handler, null);
		shareDialog.show("歌曲分享");
	}
}
