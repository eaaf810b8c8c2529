/*
 * Handles the verification-code request. On S001 it focuses the code input, changes the button
 * color, starts the countdown and sets codeSent, which ActionClickListener checks before buying.
 * Any other code or a parse error shows a toast and re-enables the button through ResendCodeTask.
 * A failed request re-enables it through ResendCodeFailTask without a toast.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RandomPkgCallback extends HttpCallback<String> {

	final RingtoneDialog dialog;

	RandomPkgCallback(RingtoneDialog ringtonedialog) {
		super();
		dialog = ringtonedialog;
	}

	@Override
	public void onSuccess(String response) {
		LogUtil.error((new StringBuilder()).append("randomPKG onSuccess=")
				.append(response).toString());
		try {
			JSONObject jsonobject = new JSONObject(response);
			String code = jsonobject.getString("code");
			String message = jsonobject.getString("message");
			if ("S001".equals(code)) {
				dialog.randomCodeInput.requestFocus();
				dialog.controller.post(new GrayButtonTask(this));
				dialog.setCountdownRunning(true);
				dialog.codeSent = true;
				// Returning here skips posting ResendCodeTask, so the button is not re-enabled
				// while the countdown runs.
				return;
			}
			ToolsUtil.makeToast(dialog.context, message);
		} catch (JSONException e) {
			// A missing code or message also lands here, and the toast then shows the exception
			// text.
			ToolsUtil
					.makeToast(dialog.context, (new StringBuilder())
							.append("验证码获取异常=").append(e.getMessage()).toString());
		}
		dialog.controller.post(new ResendCodeTask(this));
	}

	@Override
	public void onFailure(String response, int errorCode, String message) {
		LogUtil.error((new StringBuilder()).append("randomPKG onFailure=")
				.append(message).toString());
		dialog.controller.post(new ResendCodeFailTask(this));
	}
}
