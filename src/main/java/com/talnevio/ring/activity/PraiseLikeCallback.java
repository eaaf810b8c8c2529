/*
 * Reports the result of adding the current music to the like list on MusicDetailActivity with a
 * toast. The reply's code decides the message, and an unparsable reply or a network failure gets
 * the same failure toast as an unknown code.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class PraiseLikeCallback extends HttpCallback<String> {
	final MusicDetailActivity activity;

	PraiseLikeCallback(MusicDetailActivity http) {
		this.activity = http;
	}

	@Override
	public void onSuccess(String content) {
		LogUtil.error("praiseLike onSuccess=" + content);
		try {
			JSONObject jo = new JSONObject(content);
			String code = jo.getString("code");
			if ("SUCCESS".equals(code)) {
				// Only a SUCCESS reply records the analytics event.
				MobclickAgent.onEvent(activity, "event_in_mylove", "music");
				ToolsUtil.makeToast(activity, "已加入喜欢列表");
			} else if ("S010".equals(code)) {
				ToolsUtil.makeToast(activity, "您已经喜欢过了");
			} else if ("S008".equals(code)) {
				// S008 is handled as an expired login: stored user info is cleared before a login
				// prompt opens, and the prompt reports back to activity.handler.
				activity.userHelper.clearUserInfo();
				if ("0000000002".equals("00000000100")) {
					ToolsUtil.makeToast(activity, "您的登录状态已失效，正在重新登录");
					new OneKeyLoginManager(activity, activity.handler).showPrompt(true);
				} else {
					ToolsUtil.makeToast(activity, "您的登录状态已失效，请重新登录");
					new LoginDialog(activity, activity.handler).show();
				}
			} else {
				ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
			}
		} catch (Exception e) {
			ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
		}
	}

	@Override
	public void onFailure(String content, int errorCode, String msg) {
		LogUtil.error("praiseLike onFailure=" + msg);
		ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
	}
}
