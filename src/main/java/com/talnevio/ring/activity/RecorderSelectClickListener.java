/*
 * Handles the select button. After checks on recording state, clip length and login, it passes the
 * chosen audio to ContactsRingtoneDiyActivity. In mode 0, a recording selected end to end goes on
 * as it is, while a partial selection is cut and saved under a name built from its start and end
 * times. In mode 1, the activity's musicInfo goes on with type 1.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class RecorderSelectClickListener implements View.OnClickListener {

	final RecorderActivity activity;

	RecorderSelectClickListener(RecorderActivity recorderActivity) {
		this.activity = recorderActivity;
	}

	@Override
	public void onClick(View view) {
		// The action is refused while recording (clickType 1) and when the selection is 0 ms or
		// shorter.
		if (this.activity.clickType == 1) {
			ToolsUtil.makeToast(this.activity, "当前正在录音，请先停止");
		} else if (this.activity.duration <= 0) {
			ToolsUtil.makeToast(this.activity, "选择的歌曲片段时长不能为0");
		} else if (this.activity.userHelper.queryUserInfo() != null) {
			switch (this.activity.mode) {
			case 0:
				MobclickAgent.onEvent(this.activity, "event_funny_select", "record");
				try {
					LogUtil.info("selectedMsec=" + (this.activity.endPos - this.activity.startPos) + ", maxPos=" + this.activity.maxPos);
					// A selection that spans the full maxPos in pixels needs no cutting, so the
					// source file itself is handed on.
					if (this.activity.endPos - this.activity.startPos == this.activity.maxPos) {
						// The source may have been moved or deleted since it was recorded, so its
						// existence is checked first.
						if (new File(this.activity.sourcePath).exists()) {
							Intent intent = new Intent(this.activity, ContactsRingtoneDiyActivity.class);
							MusicInfo info = new MusicInfo();
							info.setMusicName(FileUtil.getFileNameExceptExtision(FileUtil.getFullFileNameFromAbsolutePath(this.activity.sourcePath)));
							info.setShortURL(this.activity.sourcePath);
							intent.putExtra("musicInfo", info);
							this.activity.startActivity(intent);
						} else {
							ToolsUtil.makeToast(this.activity, "文件已被移动或删除，无法设置");
						}
					} else {
						// Marker pixel positions are converted to milliseconds for the file name.
						int startMillis = this.activity.waveform.pixelsToMillisecs(this.activity.startPos);
						int endMillis = this.activity.waveform.pixelsToMillisecs(this.activity.endPos);
						// The name is built in the cut folder as base_m.ss.mmm-m.ss.mmm, then a
						// dot and the source's extension. For example, a base of clip with 5250 ms
						// to 12040 ms gives clip_0.05.250-0.12.040 before the extension.
						this.activity
								.saveAudio(new StringBuilder(
										String.valueOf(AppConfig.getCutPath(this.activity))).append(
										FileUtil.getFileNameExceptExtision(FileUtil.getFullFileNameFromAbsolutePath(this.activity.sourcePath)))
										.append("_").append(startMillis / 60000).append(".")
										.append(String.format("%02d", new Object[] { Integer.valueOf(startMillis / 1000 % 60) })).append(".")
										.append(String.format("%03d", new Object[] { Integer.valueOf(startMillis % 1000) })).append("-").append(endMillis / 60000)
										.append(".").append(String.format("%02d", new Object[] { Integer.valueOf(endMillis / 1000 % 60) })).append(".")
										.append(String.format("%03d", new Object[] { Integer.valueOf(endMillis % 1000) })).append(".")
										.append(FileUtil.getFileNameExtision(FileUtil.getFullFileNameFromAbsolutePath(this.activity.sourcePath)))
										.toString());
					}
				} catch (Exception e) {
					// Any error while checking or saving shows a toast asking the user to retry.
					ToolsUtil.makeToast(this.activity, "初始化错误，请重试");
				}
				break;
			case 1: {
				MobclickAgent.onEvent(this.activity, "event_funny_select", "music");
				Intent intent = new Intent(this.activity, ContactsRingtoneDiyActivity.class);
				intent.putExtra("musicInfo", this.activity.musicInfo);
				intent.putExtra("type", 1);
				this.activity.startActivity(intent);
				break;
			}
			default:
				break;
			}
		} else if ("0000000002".equals("00000000100")) {
			new OneKeyLoginManager(this.activity, this.activity.handler).showPrompt(true);
		} else {
			// With no logged-in user, a LoginDialog tied to the activity's handler is shown.
			new LoginDialog(this.activity, this.activity.handler).show();
		}
	}
}
