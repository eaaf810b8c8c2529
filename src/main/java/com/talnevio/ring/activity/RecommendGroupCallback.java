package com.talnevio.ring.activity;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * /iface/music/group ("推荐") for page 0 of RingtoneSetActivity: {"count","result":[MusicInfo]}. A
 * pull-down replaces the list; a page that brought songs moves pageNumbers[0] on.
 */
class RecommendGroupCallback extends HttpCallback<String> {

	final RingtoneSetActivity activity;

	RecommendGroupCallback(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("music/group onSuccess=" + json);
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				String result = new JSONObject(object.getString("message")).getString("result");
				List<MusicInfo> songs = ToolsUtil.isStringNullOrEmpty(result) ? null
						: activity.jsonUtil.<List<MusicInfo>>fromJson(result, new TypeToken<List<MusicInfo>>() {
						}.getType());
				if (activity.pullModes[0] == 2) {
					activity.collectionMusics.clear();
				}
				if (songs != null && songs.size() != 0) {
					activity.collectionMusics.addAll(songs);
					activity.pageNumbers[0]++;
				}
			}
		} catch (Exception e) {
			LogUtil.error("music/group: " + e);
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
