/*
 * Maps the ring-setting response to 101 or 102 on dialog.controller. S001 records an analytics
 * event and S009 shows the server message as a toast, and both send 101. Every other code, an
 * unparsable body or a failed request sends 102.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class RingSetCallback2 extends HttpCallback<String> {

	final RingtoneDialog dialog;

	RingSetCallback2(RingtoneDialog ringtoneset) {
		super();
		dialog = ringtoneset;
	}

	@Override
	public void onSuccess(String response) {
		LogUtil.error((new StringBuilder()).append("ringSet onSuccess=")
				.append(response).toString());
		try {
			JSONObject jsonobject = new JSONObject(response);
			String code = jsonobject.getString("code");
			// message is read before code is checked, so a body without it goes to the catch block
			// and sends 102 even when code is S001.
			String message = jsonobject.getString("message");
			if ("S001".equals(code)) {
				MobclickAgent.onEvent(dialog.context, "event_set_ring",
						"chinaTelecom success");
				dialog.controller.sendEmptyMessage(101);
			} else if ("S009".equals(code)) {
				ToolsUtil.makeToast(dialog.context, message);
				dialog.controller.sendEmptyMessage(101);
			} else {
				dialog.controller.sendEmptyMessage(102);
			}
		} catch (JSONException e) {
			dialog.controller.sendEmptyMessage(102);
		}
	}

	@Override
	public void onFailure(String response, int errorCode, String message) {
		LogUtil.error((new StringBuilder()).append("ringSet onFailure=").append(message).toString());
		dialog.controller.sendEmptyMessage(102);
	}
}
