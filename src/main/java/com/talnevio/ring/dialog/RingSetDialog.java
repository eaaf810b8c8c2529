package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.ToolsUtil;

/**
 * 设置铃声对话框：把一首歌设为来电、短信（通知）或闹钟铃声。
 * 勾选的类型随下载任务交给 DownloadService，文件到手后由它设为系统默认铃声。
 */
public class RingSetDialog {

	Context context;
	MusicInfo music;
	Dialog dialog;
	CheckBox callBox, smsBox, alarmBox;

	public RingSetDialog(Context context) {
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public void showDialog(MusicInfo music) {
		this.music = music;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_ring_set, null);
		((TextView) view.findViewById(R.id.message)).setText("设置 “"
				+ (ToolsUtil.isStringNullOrEmpty(music.getMusicName()) ? "未知铃声" : music.getMusicName())
				+ "” 为：");
		callBox = (CheckBox) view.findViewById(R.id.setCall);
		smsBox = (CheckBox) view.findViewById(R.id.setSms);
		alarmBox = (CheckBox) view.findViewById(R.id.setAlarm);
		view.findViewById(R.id.ok).setOnClickListener(new RingSetSubmitListener(this));
		view.findViewById(R.id.cancel).setOnClickListener(new RingSetCancelListener(this));
		dialog = DialogUtil.buildSettingDialog(context, true, "设置铃声", view, true, 1, 0, false);
		dialog.show();
	}
}
