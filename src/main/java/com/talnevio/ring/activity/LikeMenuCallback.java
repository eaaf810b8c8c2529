package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/**
 * /iface/token/likepaper (collect) for MenuDetailActivity: SUCCESS counts the collection and tells
 * the menu lists (menuCollectionChanged, extras uuid and count); S010 was collected already; S008
 * is an expired login, which asks for a new one and collects after it.
 */
class LikeMenuCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	LikeMenuCallback(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		String code = "";
		try {
			code = new JSONObject(json).getString("code");
		} catch (Exception e) {
		}
		if ("SUCCESS".equals(code)) {
			activity.extraFlag = true;
			activity.collectionIcon.setSelected(true);
			activity.menu.setLikecount(activity.menu.getLikecount() + 1);
			activity.collectionCountView.setText("收藏 " + activity.menu.getLikecount());
			ToolsUtil.makeToast(activity, "收藏成功");
			Intent intent = new Intent("com.talnevio.menuCollectionChanged");
			intent.putExtra("uuid", activity.menu.getUuid());
			intent.putExtra("count", activity.menu.getLikecount());
			activity.sendBroadcast(intent);
		} else if ("S010".equals(code)) {
			activity.extraFlag = true;
			activity.collectionIcon.setSelected(true);
			ToolsUtil.makeToast(activity, "您已经收藏过了");
		} else if ("S008".equals(code)) {
			activity.pendingCollection = true;
			activity.handler.sendEmptyMessage(100131);
		} else {
			ToolsUtil.makeToast(activity, "收藏失败");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		ToolsUtil.makeToast(activity, "收藏失败");
	}
}
