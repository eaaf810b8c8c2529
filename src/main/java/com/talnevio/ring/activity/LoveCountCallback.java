/*
 * Handles the server reply to a like request from the menu detail screen, mapping the reply's code
 * field to a toast and a follow-up action. On success it bumps the visible like count and
 * broadcasts the change, so LoveShareReceiver on the list screen can bump the same row.
 */
package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class LoveCountCallback extends HttpCallback<String> {

	final MusicMenuDetailActivity activity;

	LoveCountCallback(MusicMenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		try {
			LogUtil.error("raiseLoveCount onSuccess=" + t);
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			if ("SUCCESS".equals(code)) {
				ToolsUtil.makeToast(activity, "已加入喜欢列表");
				// The new count is read back from the label text, so a non-numeric label throws
				// and falls into the catch below, showing the failure toast and skipping the
				// broadcast.
				activity.loveCountView.setText(String.valueOf(Integer.parseInt(activity.loveCountView.getText().toString()) + 1));
				MobclickAgent.onEvent(activity, "event_in_mylove", "record");
				Intent intent = new Intent("com.talnevio.addMusicMenuLove");
				intent.putExtra("broadcastType", activity.broadcastType);
				intent.putExtra("position", activity.position);
				activity.sendBroadcast(intent);
			} else if ("S010".equals(code)) {
				ToolsUtil.makeToast(activity, "您已经喜欢过了");
			} else if ("S008".equals(code)) {
				// Session expired: local user info is cleared, a login prompt is shown, and
				// likeAfterLogin records that the like is still pending.
				activity.userHelper.clearUserInfo();
				if ("0000000002".equals("00000000100")) {
					ToolsUtil.makeToast(activity, "您的登录状态已失效，正在重新登录");
					new OneKeyLoginManager(activity, activity.playHandler).showPrompt(true);
				} else {
					ToolsUtil.makeToast(activity, "您的登录状态已失效，请重新登录");
					new LoginDialog(activity, activity.playHandler).show();
				}
				activity.likeAfterLogin = true;
			} else {
				ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
			}
		} catch (Exception e) {
			ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("raiseLoveCount onFailure=" + strMsg);
		ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
	}
}
