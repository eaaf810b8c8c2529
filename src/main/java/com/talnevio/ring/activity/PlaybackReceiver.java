package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/** Player broadcasts for LoginActivity's title-bar player. */
class PlaybackReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	PlaybackReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PlayerManager player = PlayerManager.getInstance(activity);
		if ("com.talnevio.updateProgress".equals(action)) {
			if (player.getProgress() > 0 && player.getProgress() <= 100) {
				activity.playButton.setProgress(player.getProgress());
			}
		} else if ("com.talnevio.stopPlaying".equals(action)) {
			activity.playButton.reset();
		} else {
			activity.titleView.setVisibility(View.GONE);
			activity.playerParent.setVisibility(View.VISIBLE);
			String name = player.getMusicName();
			activity.titleNameView.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = player.getAuthor();
			activity.titleAuthorView.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			activity.playButton.reset();
			if ("com.talnevio.startPlaying".equals(action)) {
				activity.playButton.start();
				activity.playButton.prepared();
			} else {
				activity.playButton.buffering();
			}
		}
	}
}
