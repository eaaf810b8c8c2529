package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * China Mobile myRing for CurrentRingtoneActivity: S001 with one record or a list (the last is
 * the current one) shows its tone name; none set shows "未设置彩铃"; anything else an error.
 */
class MobileRingCallback extends HttpCallback<String> {

	final CurrentRingtoneActivity activity;

	MobileRingCallback(CurrentRingtoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("myRing onSuccess=" + json);
		try {
			JSONObject object = new JSONObject(json);
			String message = object.getString("message");
			if (!"S001".equals(object.getString("code"))) {
				activity.myRingText.setText("获取出错");
				return;
			}
			ChinaMobileMusicModel music = null;
			if (message.startsWith("[")) {
				List<ChinaMobileMusicModel> list = activity.jsonParser.fromJson(message,
						new com.google.gson.reflect.TypeToken<List<ChinaMobileMusicModel>>() {
						}.getType());
				music = list == null || list.size() == 0 ? null : list.get(list.size() - 1);
			} else if (!ToolsUtil.isStringNullOrEmpty(message)) {
				music = activity.jsonParser.fromJson(message, ChinaMobileMusicModel.class);
			}
			activity.myRingText.setText(music == null || ToolsUtil.isStringNullOrEmpty(music.getToneName()) ? "未设置彩铃"
					: music.getToneName());
		} catch (Exception e) {
			activity.myRingText.setText("获取出错");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		activity.myRingText.setText("获取出错");
	}
}
