package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;

import org.json.JSONObject;

/** Collecting one menu of PlayingHistoryActivity: SUCCESS counts a success, S010 one already collected, else a failure. */
class CollectCallback extends HttpCallback<String> {

	final PlayingHistoryActivity activity;
	final int index;

	CollectCallback(PlayingHistoryActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(String json) {
		String code = "";
		try {
			code = new JSONObject(json).getString("code");
		} catch (Exception e) {
		}
		if ("SUCCESS".equals(code)) {
			activity.countSuccess();
		} else if ("S010".equals(code)) {
			activity.countCollected();
		} else {
			activity.countFailure();
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		activity.countFailure();
	}
}
