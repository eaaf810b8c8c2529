/*
 * Toggles preview playback for one row of the downloaded-ring list, on a thread that gets its own
 * Looper so toasts can be shown from it. It reads and updates the adapter's shared playback fields
 * and drives the player returned by PlaybackState.getPlayer. Failures show a toast and send
 * message 101 to the adapter's handler.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Looper;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.AudioTrackPlayer;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

/** 铃声试听异步操作 */
class PlayMusicTask2 implements Runnable {
	/** 外部类引用 */
	final DownloadRingAdapter owner;
	/** 当前位置 */
	private final int position;
	/** 铃声数据 */
	private final DownloadRingModel model;
	/** 列表控件集合 */
	private final RingItemHolder holder;

	PlayMusicTask2(DownloadRingAdapter owner, int position,
			DownloadRingModel model, RingItemHolder holder) {
		this.owner = owner;
		this.position = position;
		this.model = model;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a looper, so this task has to run on a
		// fresh worker thread, not the UI thread.
		Looper.prepare();
		AudioTrackPlayer player = PlaybackState.getPlayer(owner.context);
		// Tapping the current row toggles it: if it is playing, it stops and resets; if not, it
		// restarts unless playerStateCode is 1, which the log text treats as buffering.
		if (owner.playingPosition == position && player.isPlaying()) {
			// 表示点击同一个试听，并且，当前正在播放
			// 停止播放
			PlaybackState.getPlayer(owner.context).stopPlay();
			owner.resetPlaying();
		} else if (owner.playingPosition == position && !player.isPlaying()) {
			// 表示点击同一个试听，并且，当前不在播放
			if (owner.playerStateCode != 1) {
				LogUtil.error("同行点击，没缓冲，播放");
				// 播放
				if (owner.selectListener != null) {
					owner.selectListener.onPlayMusic(owner.toMusicInfo(model), position);
				}
				// A play time of 0 counts as a file that failed to load, so playFile is never
				// reached with a zero duration.
				if (model.getMusicPlayTime() != 0) {
					PlaybackState.getPlayer(owner.context)
							.playFile(model.getPath(),
									model.getMusicName(),
									model.getMusicPlayTime());
				} else {
					ToolsUtil.makeToast(owner.context,
							"播放失败，文件加载出错");
					owner.handler.sendEmptyMessage(101);
				}
			} else {
				LogUtil.error("同行点击，正在缓冲，不操作");
			}
		} else {
			MobclickAgent.onEvent(owner.context, "event_music_play", "music");
			// A value of -1 means no row is current. The listener then gets a MusicInfo with only
			// author and short URL, not the full toMusicInfo conversion.
			if (owner.playingPosition == -1) {
				if (owner.selectListener != null) {
					// 之前暂无播放
					MusicInfo info = new MusicInfo();
					info.setAuthor(model.getAuthor());
					info.setShortURL(model.getUrl());
					owner.selectListener.onPlayMusic(info, position);
				}
				// State is recorded before playback is tried, so a missing file still leaves this
				// row as playingPosition.
				owner.playingPosition = position;
				owner.autoPlay = false;
				owner.scrollPosition = (int) model.getMusicPlayTime();
				owner.idleTimeText = holder.durationText
						.getText().toString();
				LogUtil.info(model.getPath());
				if (!ToolsUtil.isStringNullOrEmpty(model.getPath())) {
					// 文件存在
					PlaybackState.getPlayer(owner.context).setCallBack(
							owner);
					if (model.getMusicPlayTime() != 0) {
						PlaybackState.getPlayer(owner.context)
								.stopPlay();
						PlaybackState.getPlayer(owner.context)
								.playFile(model.getPath(),
										model.getMusicName(),
										model.getMusicPlayTime());
					} else {
						ToolsUtil.makeToast(owner.context,
								"播放失败，文件加载出错");
						owner.handler.sendEmptyMessage(101);
					}
				} else {
					ToolsUtil.makeToast(owner.context,
							"播放失败，文件可能被重命名、移动或删除");
					owner.handler.sendEmptyMessage(101);
				}
			} else if (owner.playingPosition != position) {
				// 播放其他，停止原来的播放，播放当前点击
				LogUtil.error("DOWNMANAGER stop");
				// Switching rows stops the old preview first, then runs the same path and duration
				// checks as the first-play branch, without notifying selectListener.
				PlaybackState.getPlayer(owner.context).stopPlay();
				owner.playingPosition = position;
				owner.autoPlay = false;
				owner.scrollPosition = (int) model.getMusicPlayTime();
				owner.idleTimeText = holder.durationText
						.getText().toString();
				if (!ToolsUtil.isStringNullOrEmpty(model.getPath())) {
					// 文件存在
					PlaybackState.getPlayer(owner.context).setCallBack(
							owner);
					if (model.getMusicPlayTime() != 0) {
						PlaybackState.getPlayer(owner.context)
								.playFile(model.getPath(),
										model.getMusicName(),
										model.getMusicPlayTime());
					} else {
						ToolsUtil.makeToast(owner.context,
								"播放失败，文件加载出错");
						owner.handler.sendEmptyMessage(101);
					}
				} else {
					ToolsUtil.makeToast(owner.context,
							"播放失败，文件可能已被移动或删除");
					owner.handler.sendEmptyMessage(101);
				}
			} else {
				LogUtil.error("DOWNMANAGER stop 1");
				PlaybackState.getPlayer(owner.context).stopPlay();
			}
		}
		// The loop ends once a short toast shown from this thread has come and gone.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		}, 3500);
		// loop blocks until the delayed quit runs, so the thread lives about 3.5 seconds past the
		// work above.
		Looper.loop();
	}
}
