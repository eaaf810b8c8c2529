/*
 * Turns the reply from the nickname change request into a message on the NicknameDialog's handler.
 * The handler gets 1000 only when the JSON body's code field is exactly SUCCESS. It gets 1001 for
 * any other code, for an unparseable body and for a transport failure.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

class NicknameCallback extends HttpCallback<String>{

	final NicknameDialog editor;
	
	NicknameCallback(NicknameDialog editor){
		this.editor = editor;
	}
	
	@Override
	public void onSuccess(String responseBody) {
		LogUtil.error("changeNickname onSuccess=" + responseBody);
		// A body that is not JSON, or that has no code field, throws here and falls into the
		// catch, so it also reports 1001.
		try {
			JSONObject json = new JSONObject(responseBody);
			String code = json.getString("code");
			if ("SUCCESS".equals(code)) {
				editor.handler.sendEmptyMessage(1000);
			} else {
				editor.handler.sendEmptyMessage(1001);
			}
		} catch (Exception e) {
			editor.handler.sendEmptyMessage(1001);
		}
	}

	@Override
	public void onFailure(String content, int errorCode, String message) {
		LogUtil.error("changeNickname onFailure=" + message);
		// An HTTP failure ends the same way as a rejected reply, so the dialog cannot tell the two
		// apart.
		editor.handler.sendEmptyMessage(1001);
	}

}
