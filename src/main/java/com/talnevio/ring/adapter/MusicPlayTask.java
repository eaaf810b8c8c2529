/*
 * Handles a tap on one row of MusicListAdapter3 on a worker thread: it stops, restarts or starts
 * playback through the shared PlaybackState player depending on whether the row is the current one
 * and playing, then records the row as current and measures the file's duration in seconds with
 * the adapter's own MediaPlayer. The results go into the adapter's fields, which PlayerHandler
 * reads to show remaining time and progress.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Looper;

import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 音乐播放任务
 * 
 */
class MusicPlayTask implements Runnable {
	final MusicListAdapter3 player;
	private final int position;
	private final NativeMusicModel music;
	private final ItemViewHolder holder;

	MusicPlayTask(MusicListAdapter3 player, int position, NativeMusicModel music, ItemViewHolder holder) {
		this.player = player;
		this.position = position;
		this.music = music;
		this.holder = holder;
	}

	public void run() {
		// !!!!!此处用了Handler，所以要开启线程消息队列!!!!!
		Looper.prepare();

		// Same row and playing: the cleanup after the stop is posted to playHandler as a
		// PostPlayRunnable rather than done on this thread.
		if (player.currentPosition == position && PlaybackState.getPlayer(player.context).isPlaying()) {
			// 如果点击的同时，点击的是同一行且正在播放->停止播放
			player.stopPlayer();
			// 播放完毕
			PostPlayRunnable postPlay = new PostPlayRunnable(this);
			player.playHandler.post(postPlay);
		} else if (player.currentPosition == position && !PlaybackState.getPlayer(player.context).isPlaying()) {
			if (player.playStatus != 1) {
				LogUtil.error("同行点击，没缓冲，播放");
				// With play state 2 nothing is called, only logged; any other state restarts the
				// file from the start.
				if (PlaybackState.getPlayer(player.context).getPlayState() == 2) {
					LogUtil.error("继续播放");
				} else {
					LogUtil.error("重新播放");
					// 重新播放
					MobclickAgent.onEvent(player.context, "event_music_play", "music");
					PlaybackState.getPlayer(player.context).setCallBack(player);
					PlaybackState.getPlayer(player.context).stopPlay();
					PlaybackState.getPlayer(player.context).playFile(music.getAbsolutePath(), music.getName(), 0.0);
				}
			} else {
				LogUtil.error("同行点击，正在缓冲，不操作");
			}
		} else {
			// 播放不同行数的音乐
			LogUtil.error("准备播放 file=" + music.getAbsolutePath());
			// 播放
			MobclickAgent.onEvent(player.context, "event_music_play", "music");
			// currentPosition -1 means no row is current, which PlayerHandler sets after a finish
			// or failure.
			if (player.currentPosition == -1) {
				LogUtil.error("新建");
				// 新建
				PlaybackState.getPlayer(player.context).stopPlay();
				PlaybackState.getPlayer(player.context).setCallBack(player);
				PlaybackState.getPlayer(player.context).playFile(music.getAbsolutePath(), music.getName(), 0.0);
			} else if (player.currentPosition != position) {
				LogUtil.error("切换行");
				// 切换行
				PlaybackState.getPlayer(player.context).stopPlay();
				PlaybackState.getPlayer(player.context).setCallBack(player);
				PlaybackState.getPlayer(player.context).playFile(music.getAbsolutePath(), music.getName(), 0.0);
			}
		}
		// 赋值当前播放行，可以再次被停止
		player.currentPosition = position;
		player.resumable = false;

		// Cleared first so a failed probe leaves 0, which makes PlayerHandler skip its time and
		// progress updates.
		player.lastPosition = 0;
		try {
			player.mediaPlayer.setDataSource(music.getAbsolutePath());
			player.mediaPlayer.prepare();
			player.lastPosition = player.mediaPlayer.getDuration();
			player.mediaPlayer.reset();
			// 时长换算为秒，无效时长记为0
			if (player.lastPosition <= 0) {
				player.lastPosition = 0;
			} else {
				player.lastPosition = player.lastPosition / 1000;
			}
		} catch (Exception e) {
			LogUtil.error("获取时长失败 " + e);
			player.mediaPlayer.reset();
		}
		// Saved so PlayerHandler can put the row's time text back when playback ends.
		player.originalTime = holder.timeView.getText().toString();
		// 如果在多选状态下，切换行，停止其他播放
		if (player.context instanceof RingBoxActivity && player.multiChoiceMode
				&& PlaybackState.getPlayer(player.context) != null) {
			LogUtil.error("切换行");
			player.stopPlayer();
		}
		// The loop ends a little after the task, as in the other play tasks, so that what was
		// posted to this thread has run.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		}, 3500);
		Looper.loop();
	}
}
