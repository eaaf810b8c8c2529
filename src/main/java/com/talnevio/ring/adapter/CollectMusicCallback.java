package com.talnevio.ring.adapter;

import android.app.Activity;

import com.talnevio.ring.activity.PlayingHistoryActivity;
import com.talnevio.ring.http.HttpCallback;

import org.json.JSONObject;

/**
 * 加入收藏的结果，交给播放历史页计数：SUCCESS 成功，S010 已收藏过，其余失败。
 */
class CollectMusicCallback extends HttpCallback<String> {

	private final PlayingHistoryActivity host;

	CollectMusicCallback(Activity host) {
		this.host = (PlayingHistoryActivity) host;
	}

	@Override
	public void onSuccess(String result) {
		String code = "";
		try {
			code = new JSONObject(result).getString("code");
		} catch (Exception e) {
		}
		if ("SUCCESS".equals(code)) {
			host.countSuccess();
		} else if ("S010".equals(code)) {
			host.countCollected();
		} else {
			host.countFailure();
		}
	}

	@Override
	public void onFailure(String content, int errorNo, String message) {
		host.countFailure();
	}
}
