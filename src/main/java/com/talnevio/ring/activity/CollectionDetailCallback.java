package com.talnevio.ring.activity;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MenuDetail;
import com.talnevio.ring.model.MenuDetailTitleImg;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

/** /iface/collections_detail for MenuDetailActivity: message {"detail":[MenuDetail],"img":[{"url"}]} fills the songs and the cover (100000, page 0). */
class CollectionDetailCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	CollectionDetailCallback(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("collections_detail onSuccess=" + json);
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				JSONObject detail = new JSONObject(object.getString("message"));
				List<MenuDetail> details = activity.gson.fromJson(detail.getString("detail"), new TypeToken<List<MenuDetail>>() {
				}.getType());
				List<MenuDetailTitleImg> images = activity.gson.fromJson(detail.getString("img"),
						new TypeToken<List<MenuDetailTitleImg>>() {
						}.getType());
				activity.menuDetails.clear();
				activity.menuDetails.addAll(details);
				activity.titleImages.clear();
				activity.titleImages.addAll(images);
			}
		} catch (Exception e) {
			LogUtil.error("collections_detail: " + e);
		}
		send();
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		send();
	}

	private void send() {
		Message msg = activity.handler.obtainMessage(100000);
		msg.arg1 = 0;
		msg.sendToTarget();
	}
}
