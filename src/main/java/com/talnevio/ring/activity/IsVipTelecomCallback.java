package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * isVIP2 of the China Telecom line for CurrentRingtoneActivity: S001 with pkg and vip
 * "0000" is VIP (100030), another vip is not (100031), another pkg has no package (100081);
 * anything else is an error (100032).
 */
class IsVipTelecomCallback extends HttpCallback<String> {

	final CurrentRingtoneActivity activity;

	IsVipTelecomCallback(CurrentRingtoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("isVIP2 onSuccess=" + json);
		try {
			JSONObject object = new JSONObject(json);
			if ("S001".equals(object.getString("code"))) {
				object = new JSONObject(object.getString("message"));
				if (!"0000".equals(object.getString("pkg"))) {
					activity.callbackHandler.sendEmptyMessage(100081);
				} else if ("0000".equals(object.getString("vip"))) {
					activity.callbackHandler.sendEmptyMessage(100030);
				} else {
					activity.callbackHandler.sendEmptyMessage(100031);
				}
			} else {
				activity.callbackHandler.sendEmptyMessage(100032);
			}
		} catch (JSONException e) {
			activity.callbackHandler.sendEmptyMessage(100032);
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		activity.callbackHandler.sendEmptyMessage(100032);
	}
}
