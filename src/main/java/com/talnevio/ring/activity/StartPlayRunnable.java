/*
 * Starts playing the track at startItem on the detail screen after stopping any current playback,
 * then tells the activity which track started.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

class StartPlayRunnable implements Runnable {

	final MusicMenuDetailActivity activity;

	StartPlayRunnable(MusicMenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LogUtil.error("准备开始播放=" + activity.startItem);
		PlaybackState.getPlayer(activity).stopPlay();
		// -1 means no track has been chosen, so playback begins with the first.
		if (activity.startItem == -1) {
			activity.startItem = 0;
		}
		// An index past the end starts nothing.
		if (activity.startItem <= activity.collections.size() - 1) {
			LogUtil.error("startItem=" + activity.startItem);
			MusicCollectionDetail item = activity.collections.get(activity.startItem);
			// A missing URL goes to onStartUrl(null) instead of the player.
			if (!ToolsUtil.isStringNullOrEmpty(item.getMusicUrl())) {
				MobclickAgent.onEvent(activity, "event_music_play", "music");
				LogUtil.error(activity.startItem + ";准备开始播放url=" + item.getMusicUrl());
				activity.player.playUrl(item.getMusicUrl(), item.getMusicName(), item.getMusicPlayTime(), item.getSize());
				// playMusic gets the track UUID and index once playUrl has been called.
				activity.playMusic(activity.collections.get(activity.startItem).getMusicUUID(), activity.startItem);
			} else {
				activity.onStartUrl(null);
			}
		}
	}
}
