package com.talnevio.ring.dialog;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.ToolsUtil;

/**
 * 确定：把歌曲和勾选的铃声类型交给下载服务。types 的顺序是 DownloadService 读的顺序：
 * 0 来电、1 闹钟、2 通知（短信）。"musicInfo" 让服务在设置完成后弹出分享。
 */
class RingSetSubmitListener implements View.OnClickListener {

	final RingSetDialog owner;

	RingSetSubmitListener(RingSetDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MusicInfo music = owner.music;
		DownloadRingModel model = new DownloadRingModel(music.getMusicName(), music.getUuid(),
				music.getChinaTelecom(), music.getChinaMobile(), music.getChinaTelecomPayType(),
				music.getChinaMobilePayType(), music.getAuthor(), music.getShortURL(), music.getSize());
		model.setTypes(new boolean[] { owner.callBox.isChecked(), owner.alarmBox.isChecked(),
				owner.smsBox.isChecked() });
		Intent intent = new Intent("com.talnevio.downloadService");
		intent.setPackage(owner.context.getPackageName());
		intent.putExtra("bean", model);
		intent.putExtra("musicInfo", music);
		owner.context.startService(intent);
		ToolsUtil.makeToast(owner.context, "设置请求已提交，请耐心等待铃声下载并设置完成");
		owner.dialog.dismiss();
	}
}
