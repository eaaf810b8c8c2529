/*
 * Handles the server's reply to AvatarPicker's upload-credential request. On a SUCCESS state it
 * parses the second field into an UploadMsgModel and hands it, with the local file path, to an
 * UploadTask on a new thread. Failures and JSON errors are only logged.
 */
package com.talnevio.ring.dialog;

import com.google.gson.Gson;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;

class AliyunTokenCallback extends HttpCallback<String> {
		final AvatarPicker picker;
		
		private final String imagePath;
		
		AliyunTokenCallback(AvatarPicker picker, String imagePath)
		{
			this.picker = picker;
			this.imagePath = imagePath;
		}
		
		@Override
		public void onSuccess(String arg0) {
			LogUtil.error("getALIYUN onSuccess=" + arg0);
			try {
				String[] objs = ToolsUtil.parseJson(arg0);
				String state = objs[0];
				if (state.equals("SUCCESS")) {
					// 开始上传图片

					Gson jsonMapper = new Gson();
					final UploadMsgModel uploadMsg = jsonMapper.fromJson(objs[1],
							UploadMsgModel.class);

					// UploadTask reaches the picker through this callback's picker field to start
					// the second request.
					new Thread(new UploadTask(this, imagePath, uploadMsg)).start();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String content, int errorNo, String strMsg) {
			LogUtil.error("getALIYUN onFailure=" + strMsg);
		}
	}
