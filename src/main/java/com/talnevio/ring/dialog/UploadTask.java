/*
 * Background job started by AliyunTokenCallback. It uploads the local file with the server-issued
 * settings through FileUploader. If that returns a non-null key, it starts the second step with
 * AvatarPicker.updateHeadImage. Every upload exception is only printed, which ends the avatar
 * change with no message to the user.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.http.FileUploader;
import com.talnevio.ring.model.UploadMsgModel;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.ClientProtocolException;

class UploadTask implements Runnable {
		
		final AliyunTokenCallback callback;
		
		private final String imagePath;
		private final UploadMsgModel uploadMsg;
				
		
		UploadTask(AliyunTokenCallback callback, String imagePath, UploadMsgModel uploadMsg)
		{
			this.callback = callback;
			this.imagePath=imagePath;
			this.uploadMsg=uploadMsg;
		}
		
		@Override
		public void run() {
			try {
				String url = FileUploader.upload(imagePath, uploadMsg, null);
				if (url != null) {
					callback.picker.updateHeadImage(url);
				}
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
