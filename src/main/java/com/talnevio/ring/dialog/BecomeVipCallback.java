/*
 * Handles the becomeVip response and reports the outcome as a message on dialog.controller. S001
 * and S011 both send 100020, and S001 also records an analytics event. Any other code, a body that
 * fails to parse, or a failed request sends 100021.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class BecomeVipCallback extends HttpCallback<String> {

	final RingtoneDialog dialog;

	BecomeVipCallback(RingtoneDialog ringtonedialog) {
		super();
		dialog = ringtonedialog;
	}

	@Override
	public void onSuccess(String response) {
		LogUtil.error((new StringBuilder())
				.append("becomeVip onSuccess=").append(response)
				.toString());
		try {
			JSONObject jsonobject = new JSONObject(response);
			// getString throws when a key is absent, so a body that lacks either code or message
			// goes to the catch block even when code is S001.
			String code = jsonobject.getString("code");
			String message = jsonobject.getString("message");
			if ("S001".equals(code)) {
				MobclickAgent.onEvent(dialog.context, "event_become_vip",
						"chinaTelecom success");
				ToolsUtil.makeToast(dialog.context, "恭喜~您已成功开通星河原创彩铃包！");
				dialog.controller.sendEmptyMessage(100020);
			} else if ("S011".equals(code)) {
				ToolsUtil.makeToast(dialog.context, "您已经开通了星河原创彩铃包，无需再次开通");
				dialog.controller.sendEmptyMessage(100020);
			} else {
				// For a rejected request, the server's own message text is the toast.
				ToolsUtil.makeToast(dialog.context, message);
				dialog.controller.sendEmptyMessage(100021);
			}
		} catch (JSONException e) {
			ToolsUtil.makeToast(dialog.context, "开通失败，请稍后重试");
			dialog.controller.sendEmptyMessage(100021);
		}
	}

	@Override
	public void onFailure(String response, int errorCode, String message) {
		LogUtil.error((new StringBuilder())
				.append("becomeVip onFailure=").append(message)
				.toString());
		dialog.controller.sendEmptyMessage(100021);
	}
}
