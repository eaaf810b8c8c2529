package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;

import org.json.JSONObject;

/** /iface/token/mycollectionsCount for page 1 of CollectionManagerActivity: SUCCESS shows the count; anything else asks for a login (100023). */
class CollectionCountCallback extends HttpCallback<String> {

	final CollectionManagerActivity activity;

	CollectionCountCallback(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				activity.countViews.get(1).setText("收藏歌单：" + Integer.parseInt(object.getString("message")) + " 篇");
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
		msg.arg1 = 1;
		msg.sendToTarget();
	}
}
