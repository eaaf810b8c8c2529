/*
 * First stage of the music upload: it receives the server's reply to the upload request. On
 * SUCCESS it parses the payload into an UploadMsgModel and hands it, with the file path, to a
 * MagazineUploadRunnable on a new thread. A non-success code, any exception while parsing, or an
 * HTTP failure sends message 10002 to the activity handler instead.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class MagazineUploadCallback extends HttpCallback<String> {

	final MagazineMusicEditorActivity activity;

	// 上传文件路径
	private final String filePath;

	MagazineUploadCallback(MagazineMusicEditorActivity activity, String file) {
		super();
		this.activity = activity;
		this.filePath = file;
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.error("upload onSuccess=" + result);
		try {
			// Index 0 holds the result code and index 1 the payload, which Gson turns into the
			// upload parameters.
			String[] resultMsg = ToolsUtil.parseJson(result);

			if (resultMsg[0].equals("SUCCESS")) {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				UploadMsgModel uploadMsg = gson.fromJson(resultMsg[1], UploadMsgModel.class);
				// The file transfer runs on its own thread rather than on the thread that
				// delivered this callback.
				new Thread(new MagazineUploadRunnable(this, filePath, uploadMsg)).start();
			} else {
				activity.handler.sendEmptyMessage(10002);
			}

		} catch (Exception e) {
			LogUtil.error(e.getMessage());
			activity.handler.sendEmptyMessage(10002);
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {

		LogUtil.error("upload onSuccess=" + strMsg);
		activity.handler.sendEmptyMessage(10002);
	}

}
