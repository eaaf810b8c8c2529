package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.ToolsUtil;

/**
 * Sets a song as the ringtone of the contacts chosen in ContactsActivity (extras musicInfo and ids,
 * the contact ids joined by commas): it hands the song to the download service, which downloads it
 * and sets it for those contacts, and closes.
 */
public class WakeupChangeRingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicInfo musicInfo = (MusicInfo) getIntent().getSerializableExtra("musicInfo");
		DownloadRingModel model = new DownloadRingModel(musicInfo.getMusicName(), musicInfo.getUuid(),
				musicInfo.getChinaTelecom(), musicInfo.getChinaMobile(), musicInfo.getChinaTelecomPayType(),
				musicInfo.getChinaMobilePayType(), musicInfo.getAuthor(), musicInfo.getShortURL(), musicInfo.getSize());
		Intent intent = new Intent("com.talnevio.downloadService").setPackage(getPackageName());
		intent.putExtra("bean", model);
		intent.putExtra("ids", getIntent().getStringExtra("ids"));
		startService(intent);
		ToolsUtil.makeToast(this, "设置请求已提交，请耐心等待铃声下载并设置完成");
		finish();
	}
}
