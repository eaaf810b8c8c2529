package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.RingtoneLogImpl;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/**
 * China Telecom ring/my for CurrentRingtoneActivity: S001 shows the current song's name, or
 * "未设置彩铃" when none is set; anything else an error.
 */
class MyRingCallback extends HttpCallback<String> {

	final CurrentRingtoneActivity activity;

	MyRingCallback(CurrentRingtoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("ring/my onSuccess=" + json);
		try {
			JSONObject object = new JSONObject(json);
			if (!"S001".equals(object.getString("code"))) {
				activity.myRingText.setText("获取出错");
				return;
			}
			RingtoneLogImpl log = activity.jsonParser.fromJson(object.getString("message"), RingtoneLogImpl.class);
			if (log == null || log.getInfo() == null || ToolsUtil.isStringNullOrEmpty(log.getInfo().getMusicName())) {
				activity.myRingText.setText("未设置彩铃");
			} else {
				activity.myRingText.setText(log.getInfo().getMusicName());
			}
		} catch (Exception e) {
			activity.myRingText.setText("获取出错");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		activity.myRingText.setText("获取出错");
	}
}
