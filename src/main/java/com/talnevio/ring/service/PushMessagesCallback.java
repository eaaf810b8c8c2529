package com.talnevio.ring.service;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取推送消息的回调：SUCCESS 时逐条保存，最后一条带通知和未读广播
 */
class PushMessagesCallback extends HttpCallback<String> {

	final PushService service;

	PushMessagesCallback(PushService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.info("getPushMsg onSuccess=" + result);
		try {
			String[] json = ToolsUtil.parseJson(result);
			if (!"SUCCESS".equals(json[0]) || ToolsUtil.isStringNullOrEmpty(json[1])) {
				return;
			}
			JSONArray messages = new JSONArray(json[1]);
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				service.receive(message.getString("type"), message.get("content").toString(),
						i == messages.length() - 1 ? messages.length() : 0);
			}
		} catch (JSONException e) {
			LogUtil.error("getPushMsg " + e.getMessage());
		}
	}

	@Override
	public void onFailure(String result, int errorNo, String strMsg) {
		LogUtil.error("getPushMsg onFailure=" + strMsg);
	}
}
