/*
 * Starts uploading the activity's musicPath when the upload button is clicked, using the button
 * label as the upload state.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MagazineEditorUploadClickListener implements View.OnClickListener {

	final MagazineMusicEditorActivity activity;

	MagazineEditorUploadClickListener(MagazineMusicEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the idle and retry labels start an upload; setting 正在上传 first makes further clicks
		// do nothing until the handler changes the label.
		if ("点击上传"
				.equals(activity.uploadButton.getText().toString())
				|| "重新上传"
						.equals(activity.uploadButton.getText().toString())) {
			activity.uploadButton
					.setText("正在上传");
			// 调用上传方法
			activity.uploadMusic(activity.musicPath);
		}
	}

}
