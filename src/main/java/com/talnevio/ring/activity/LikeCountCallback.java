package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;

import org.json.JSONObject;

/** /iface/token/mylikeCount for page 0 of CollectionManagerActivity: SUCCESS shows the count; anything else asks for a login (100023). */
class LikeCountCallback extends HttpCallback<String> {

	final CollectionManagerActivity activity;

	LikeCountCallback(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				activity.countViews.get(0).setText("收藏铃声：" + Integer.parseInt(object.getString("message")) + " 首");
				return;
			}
		} catch (Exception e) {
		}
		failed();
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		failed();
	}

	private void failed() {
		Message msg = activity.handler.obtainMessage(100023);
		msg.arg1 = 0;
		msg.sendToTarget();
	}
}
