/*
 * Handles the reply to the like request sent by MagazineDetailAdapter.likeMusic and reports the
 * outcome with a toast. The reply's code picks the branch: SUCCESS also logs an analytics event,
 * S010 reports an earlier like, and S008 clears the stored user, opens a login prompt and records
 * the row in the adapter's pendingHolder. Any other code, a body that fails JSON parsing, or a
 * failed request shows the same failure toast.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * 点赞的回调
  */
class PraiseLikeCallback extends HttpCallback<String> {
	/**
	 * Row handed to adapter.pendingHolder when the reply says the login has expired.
	 */
	private final MusicItemHolder holder;
	final MagazineDetailAdapter adapter;

	PraiseLikeCallback(MagazineDetailAdapter adapter, MusicItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.error("praiseLike onSuccess=" + t);
		try {
			JSONObject jsonObject = new JSONObject(t);
			String code = jsonObject.getString("code");
			if ("SUCCESS".equals(code)) {
				MobclickAgent.onEvent(adapter.context, "event_in_mylove", "music");// 统计添加到“我的喜欢”的数量
				ToolsUtil.makeToast(adapter.context, "已加入喜欢列表");
			} else if ("S010".equals(code)) {
				ToolsUtil.makeToast(adapter.context, "您已经喜欢过了");
			} else if ("S008".equals(code)) {
				adapter.userHelper.clearUserInfo();
				if ("0000000002".equals("00000000100")) {
					ToolsUtil.makeToast(adapter.context, "您的登录状态已失效，正在重新登录");
					new OneKeyLoginManager(adapter.context, adapter.handler).showPrompt(true);
				} else {
					ToolsUtil.makeToast(adapter.context, "您的登录状态已失效，请重新登录");
					new LoginDialog(adapter.context, adapter.handler).show();
				}
				adapter.pendingHolder = holder;
			} else {
				ToolsUtil.makeToast(adapter.context, "添加到喜欢列表失败");
			}
		} catch (JSONException e) {
			ToolsUtil.makeToast(adapter.context, "添加到喜欢列表失败");
		}
	}

	@Override
	public void onFailure(String content, int statusCode, String message) {
		LogUtil.error("praiseLike onFailure=" + message);
		ToolsUtil.makeToast(adapter.context, "添加到喜欢列表失败");
	}
}
