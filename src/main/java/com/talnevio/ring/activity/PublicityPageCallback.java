package com.talnevio.ring.activity;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * A page of user magazines ([MusicCollection]) for page 1 of MusicCollectionsActivity. A pull-down
 * replaces the list (1001), a pull-up appends (1002; an empty one steps currentPage back), the
 * first load fills it (1000).
 */
class PublicityPageCallback extends HttpCallback<String> {

	final MusicCollectionsActivity activity;

	PublicityPageCallback(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("diy/publicity onSuccess=" + json);
		List<MusicCollection> list = activity.themeEntityLists.get(1);
		int mode = activity.refreshModes[1];
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				List<MusicCollection> page = activity.gson.fromJson(object.getString("message"),
						new TypeToken<List<MusicCollection>>() {
						}.getType());
				if (mode == 2) {
					list.clear();
				}
				if (page != null) {
					for (MusicCollection collection : page) {
						collection.setType("DIYPUBLICITY");
					}
					list.addAll(page);
				}
				if (mode == 1 && (page == null || page.size() == 0)) {
					activity.currentPage--;
					ToolsUtil.makeToast(activity, "下面没有了");
				}
			}
		} catch (Exception e) {
			LogUtil.error("diy/publicity: " + e);
		}
		Message msg = activity.eventHandler.obtainMessage(mode == 2 ? 1001 : mode == 1 ? 1002 : 1000);
		msg.arg1 = 1;
		msg.sendToTarget();
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		Message msg = activity.eventHandler.obtainMessage(activity.refreshModes[1] == 1 ? 1002 : 1000);
		msg.arg1 = 1;
		msg.sendToTarget();
	}
}
