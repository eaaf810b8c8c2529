/*
 * Handles the reply to AvatarPicker.updateHeadImage. On SUCCESS it builds a full image URL from
 * the uploaded key. Unless the picker's uploadStatus is 1, it then saves that URL as the user's
 * head image and hands message 1200 with the URL to the picker's handler.
 */
package com.talnevio.ring.dialog;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;

class PushIconCallback extends HttpCallback<String> {
		final AvatarPicker picker;

		private final String imagePath;

		PushIconCallback(AvatarPicker picker, String imagePath) {
			this.picker = picker;
			this.imagePath = imagePath;
		}

		@Override
		public void onSuccess(String arg0) {
			LogUtil.error("pushIcon onSuccess=" + arg0);
			try {
				String[] objs = ToolsUtil.parseJson(arg0);
				String state = objs[0];
				if (state.equals("SUCCESS")) {
					String finalUrl;
					// Keys that already start with the image host are kept as they are; any other
					// key gets the host prefixed, e.g. key a/b.jpg becomes the host followed by
					// /a/b.jpg.
					if (imagePath.startsWith("http://img.ringapp.example")) {
						finalUrl = imagePath;
					} else {

						finalUrl = "http://img.ringapp.example/" + imagePath;
					}
					if (picker.uploadStatus == 1) { // 上传头像
						LogUtil.error("上传成功");

					} else {

						if (picker.userInfo != null)
							LogUtil.error("准备更新用户头像=" + finalUrl);
						picker.userInfo.setHeadImg(finalUrl);
						picker.userHelper.updateRelation(picker.userInfo);
						if (picker.handler != null) {
							Message msg = new Message();
							msg.what = 1200;
							msg.obj = finalUrl;
							// dispatchMessage calls the handler directly instead of queuing, so
							// its code runs on whichever thread delivered this callback.
							picker.handler.dispatchMessage(msg);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String content, int errorNo, String strMsg) {
			LogUtil.error("pushIcon onFailure=" + strMsg);
			super.onFailure(content, errorNo, strMsg);
		}
	}
