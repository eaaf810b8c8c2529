/*
 * Applies upload messages to the editor activity on the handler's thread. Progress updates the bar
 * and the size text, success and failure toast and change the upload button label, and 100000
 * closes the editor. The activity is held weakly, so messages that arrive after it has been
 * collected are dropped.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

/**
 * 处理编辑页面的事件句柄
 */
class MagazineEditorHandler2 extends Handler {

	private WeakReference<MagazineMusicEditorActivity> activityRef;

	public MagazineEditorHandler2(MagazineMusicEditorActivity magazineMusicEditorActivity) {
		activityRef = new WeakReference<MagazineMusicEditorActivity>(magazineMusicEditorActivity);
	}

	@Override
	public void handleMessage(Message msg) {
		MagazineMusicEditorActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {

		// 用户上传中
		case 10005:
			// arg1 is the amount sent so far and arg2 the total; when current is below total,
			// total is above zero, so the division cannot fail.
			int total = msg.arg2;
			int current = msg.arg1;
			if (current < total) {
				// Whole percent, truncated: 3 of 8 gives 300 / 8 = 37.
				int progress = (current * 100 / total);
				activity.progressBar.setProgress(progress);
				// The sent size is estimated from the percent, e.g. fileSizeValue 5.0 at 40 shows
				// "2.00 unit / 5.00 unit".
				activity.progressText
						.setText(new StringBuilder()
								.append(String
										.format("%.2f",
												activity.fileSizeValue
														* (progress / 100.0)))
								.append(" ").append(activity.fileSizeUnit)
								.append(" / ")
								.append(String.format("%.2f",
										activity.fileSizeValue)).append(" ")
								.append(activity.fileSizeUnit));
			} else {
				activity.progressBar.setProgress(100);
				activity.progressText
						.setText(new StringBuilder()
								.append(String.format("%.2f",
										activity.fileSizeValue))
								.append(" ")
								.append(activity.fileSizeUnit)
								.append(" / ")
								.append(String.format("%.2f",
										activity.fileSizeValue)).append(" ")
								.append(activity.fileSizeUnit));
			}
			break;

		// 上传成功
		case 10001:
			ToolsUtil.makeToast(activity, "歌曲上传成功");
			activity.uploadButton.setText("上传成功");
			break;

		// 上传失败
		case 10002:
			// 切换到上传状态
			ToolsUtil.makeToast(activity, "歌曲上传失败");
			// The label doubles as upload state: 重新上传 lets the upload listener start again, while
			// 上传成功, set in the success case, stops it from starting.
			activity.uploadButton.setText("重新上传");
			break;

		// 返回前一页
		case 100000:
			activity.activityManager.popActivity(activity);

			break;
		}
	}

}
