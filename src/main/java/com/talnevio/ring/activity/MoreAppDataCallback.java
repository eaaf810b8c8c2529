/*
 * Handles the reply to the app-list request. On code SUCCESS it parses the message field into
 * MoreAppModel objects and replaces the activity's appList with them. Every path, including errors
 * and failures, then posts message 1000, so MoreAppHandler can end loading and choose between the
 * list and the empty view.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MoreAppModel;
import com.talnevio.ring.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class MoreAppDataCallback extends HttpCallback<String> {

	final MoreAppActivity activity;

	MoreAppDataCallback(MoreAppActivity activity) {
		super();
		this.activity = activity;
	}

	// 监听接口执行的反馈结果
	@Override
	public void onSuccess(String strResult) {
		LogUtil.info("getAppData onSuccess=" + strResult);
		try {
			// The reply must be a JSON object with string fields code and message; a missing field
			// throws and takes the catch path.
			JSONObject resultJson = new JSONObject(strResult);
			String code = resultJson.getString("code");
			String message = resultJson.getString("message");
			if ("SUCCESS".equals(code)) {
				Type type = new MoreAppListTypeToken(this).getType();

				// If fromJson throws, the clear below is skipped and the previous items stay.
				List<MoreAppModel> ringToneModels = activity.jsonParser.fromJson(message, type);
				activity.appList.clear();
				activity.appList.addAll(ringToneModels);
				activity.handler.sendEmptyMessage(1000);
			} else {
				activity.handler.sendEmptyMessage(1000);
			}

		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1000);
		}
	}

	// 监听接口执行的错误信息
	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.info("getAppData onFailure=" + strMsg);
		activity.handler.sendEmptyMessage(1000);
	}

}
