package com.talnevio.ring.activity;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MagazineclassEntity;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * /iface/publicity_type for page 0 of MusicCollectionsActivity: [MagazineclassEntity], each
 * category's top magazines flattened into one list that replaces the page (1000).
 */
class PublicityTypeCallback extends HttpCallback<String> {

	final MusicCollectionsActivity activity;

	PublicityTypeCallback(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("publicity_type onSuccess=" + json);
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				List<MagazineclassEntity> types = activity.gson.fromJson(object.getString("message"),
						new TypeToken<List<MagazineclassEntity>>() {
						}.getType());
				activity.themeEntityLists.get(0).clear();
				activity.themeEntityLists.get(0).addAll(activity.flattenCollections(types));
			}
		} catch (Exception e) {
			LogUtil.error("publicity_type: " + e);
		}
		send();
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		send();
	}

	private void send() {
		Message msg = activity.eventHandler.obtainMessage(1000);
		msg.arg1 = 0;
		msg.sendToTarget();
	}
}
