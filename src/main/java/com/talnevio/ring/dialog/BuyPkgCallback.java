/*
 * Turns the package-purchase response into a message on dialog.controller. S001 records an
 * analytics event and sends 100070, and S004 sends 100072. Every other code, an unparsable body or
 * a failed request sends 100071. No toast is shown here.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.http.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class BuyPkgCallback extends HttpCallback<String> {

	final RingtoneDialog dialog;

	BuyPkgCallback(RingtoneDialog ringtonedialog) {
		super();
		dialog = ringtonedialog;
	}

	@Override
	public void onSuccess(String response) {
		LogUtil.error((new StringBuilder()).append("buyPKG onSuccess=")
				.append(response).toString());
		try {
			// Only code is read, so a body without a message field can still succeed.
			String string = (new JSONObject(response)).getString("code");
			if ("S001".equals(string)) {
				MobclickAgent.onEvent(dialog.context, "event_open_pkg",
						"chinaTelecom success");
				dialog.controller.sendEmptyMessage(100070);
			} else if ("S004".equals(string)) {
				dialog.controller.sendEmptyMessage(100072);
			} else {
				dialog.controller.sendEmptyMessage(100071);
			}
		} catch (JSONException e) {
			dialog.controller.sendEmptyMessage(100071);
		}
	}

	@Override
	public void onFailure(String response, int errorCode, String message) {
		LogUtil.error((new StringBuilder()).append("buyPKG onFailure=")
				.append(message).toString());
		dialog.controller.sendEmptyMessage(100071);
	}
}
