/*
 * Opens MusicDetailActivity for a downloaded ring, first stopping the shared player and resetting
 * the adapter's playback state so no preview keeps running underneath.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.MusicDetailActivity;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;

/** 打开铃声详情点击事件 */
class OpenMusicDetailClickListener2 implements View.OnClickListener {
	/** 外部类引用 */
	final DownloadRingAdapter owner;
	/** 铃声数据 */
	private final DownloadRingModel model;

	OpenMusicDetailClickListener2(DownloadRingAdapter owner,
			DownloadRingModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		PlaybackState.getPlayer(owner.context).stopPlay();
		owner.resetPlaying();
		Intent intent = new Intent(owner.context, MusicDetailActivity.class);
		// The extra under key "model" is the adapter's MusicInfo conversion of this row.
		intent.putExtra("model", owner.toMusicInfo(model));
		LogUtil.error("musicInfo.name" + "=" + model.getMusicName());
		owner.context.startActivity(intent);
	}
}
