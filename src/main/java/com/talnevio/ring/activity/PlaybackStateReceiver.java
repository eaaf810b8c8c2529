package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/**
 * Player broadcasts for MenuDetailActivity: the title-bar player follows any song; while the
 * player plays this menu the row of its song follows too (buffering, playing, progress, stop).
 */
class PlaybackStateReceiver extends BroadcastReceiver {

	final MenuDetailActivity activity;

	PlaybackStateReceiver(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PlayerManager player = PlayerManager.getInstance(activity);
		int index = activity.findDetailAndPosition(player.getMusicId()).getPosition();
		if ("com.talnevio.updateProgress".equals(action)) {
			if (player.getProgress() > 0 && player.getProgress() <= 100) {
				activity.titlePlayButton.setProgress(player.getProgress());
			}
			if (index != -1) {
				activity.refreshItemProgress(index);
			}
		} else if ("com.talnevio.startBuffering".equals(action) || "com.talnevio.startPlaying".equals(action)) {
			activity.titleView.setVisibility(View.GONE);
			activity.titlePlayerLayout.setVisibility(View.VISIBLE);
			String name = player.getMusicName();
			activity.titleNameView.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = player.getAuthor();
			activity.titleAuthorView.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			activity.titlePlayButton.reset();
			if ("com.talnevio.startPlaying".equals(action)) {
				activity.titlePlayButton.start();
				activity.titlePlayButton.prepared();
				if (index != -1) {
					activity.playIndex = index;
					activity.onPlayStarted();
				}
			} else {
				activity.titlePlayButton.buffering();
				if (index != -1) {
					activity.playIndex = index;
					activity.isPlayingFlag = true;
					activity.isPrepared = false;
					activity.refreshPlayingItemView();
				}
			}
		} else {
			activity.titlePlayButton.reset();
			if (activity.playIndex != -1) {
				activity.onPlayStopped(null);
			}
		}
	}
}
