package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/** /iface/token/removelike for MenuDetailActivity: SUCCESS removes the collection and tells the menu lists (menuCollectionChanged). */
class UnlikeCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	UnlikeCallback(MenuDetailActivity activity) {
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
			activity.extraFlag = false;
			activity.collectionIcon.setSelected(false);
			activity.menu.setLikecount(Math.max(0, activity.menu.getLikecount() - 1));
			activity.collectionCountView.setText("收藏 " + activity.menu.getLikecount());
			ToolsUtil.makeToast(activity, "已取消收藏");
			Intent intent = new Intent("com.talnevio.menuCollectionChanged");
			intent.putExtra("uuid", activity.menu.getUuid());
			intent.putExtra("count", activity.menu.getLikecount());
			activity.sendBroadcast(intent);
		} else {
			ToolsUtil.makeToast(activity, "取消收藏失败");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		ToolsUtil.makeToast(activity, "取消收藏失败");
	}
}
