/*
 * Turns the single-ring purchase response into 100090 or 100091 on dialog.controller. S001 counts
 * as accepted, and so does S002 when its message matches one of two exact texts; both accepted
 * cases show a toast first. Every other outcome sends 100091 with no toast.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class BuySingleRingCallback extends HttpCallback<String> {

	final RingtoneDialog dialog;

	BuySingleRingCallback(RingtoneDialog ringtonedialog) {
		super();
		dialog = ringtonedialog;
	}

	@Override
	public void onSuccess(String response) {
		LogUtil.error((new StringBuilder())
				.append("buySingleRing onSuccess=").append(response)
				.toString());
		try {
			JSONObject jsonobject = new JSONObject(response);
			String message;
			String code = jsonobject.getString("code");
			// message is read before code is checked, so a body missing it goes to the catch block
			// and sends 100091 even when code is S001.
			message = jsonobject.getString("message");
			if ("S001".equals(code)) {
				MobclickAgent.onEvent(dialog.context, "event_set_single_ring",
						"chinaTelecom success");
				ToolsUtil.makeToast(dialog.context, "彩铃设置请求已提交，请稍后留意短信通知");
				dialog.controller.sendEmptyMessage(100090);
			} else if ("S002".equals(code)
					&& ("铃音已存在或重复订购同首彩铃的间隔时间过短"
							.equals(message) || "铃音库中已经有该铃音"
							.equals(message))) {
				// already subscribed counts as success
				ToolsUtil.makeToast(dialog.context, "您已订购过该彩铃，无需再次订购");
				dialog.controller.sendEmptyMessage(100090);
			} else {
				// Any other code, including S002 with a different message text, sends 100091.
				dialog.controller.sendEmptyMessage(100091);
			}
		} catch (JSONException e) {
			dialog.controller.sendEmptyMessage(100091);
		}
	}

	@Override
	public void onFailure(String response, int errorCode, String message) {
		LogUtil.error((new StringBuilder())
				.append("buySingleRing onFailure=").append(message)
				.toString());
		dialog.controller.sendEmptyMessage(100091);
	}
}
