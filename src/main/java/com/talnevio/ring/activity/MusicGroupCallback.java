package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /iface/music/group for ClassifyDetailActivity: message {"count","result":[MusicInfo]}. A pull-down
 * replaces the list (100001), a pull-up appends (100002), the first load fills it (100000).
 */
class MusicGroupCallback extends HttpCallback<String> {

	final ClassifyDetailActivity activity;

	MusicGroupCallback(ClassifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("music/group onSuccess=" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if ("SUCCESS".equals(jsonObject.getString("code"))) {
				String result = new JSONObject(jsonObject.getString("message")).getString("result");
				List<MusicInfo> songs = null;
				if (!ToolsUtil.isStringNullOrEmpty(result)) {
					songs = new com.google.gson.Gson().fromJson(result, new TypeToken<List<MusicInfo>>() {
					}.getType());
				}
				if (activity.loadMode == 2) {
					activity.musicList.clear();
				}
				if (songs != null && songs.size() != 0) {
					activity.musicList.addAll(songs);
					activity.page++;
				} else if (activity.loadMode == 1) {
					ToolsUtil.makeToast(activity, "下面没有了");
				}
			}
		} catch (JSONException e) {
			LogUtil.error("music/group: " + e);
		}
		activity.handler.sendEmptyMessage(activity.loadMode == 2 ? 100001 : activity.loadMode == 1 ? 100002 : 100000);
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		activity.handler.sendEmptyMessage(activity.loadMode == 1 ? 100002 : 100000);
	}
}
