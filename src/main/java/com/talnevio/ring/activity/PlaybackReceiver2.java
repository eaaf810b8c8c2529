package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/** Player broadcasts for RingtoneSetActivity: the title-bar player follows; a stop clears the playing page. */
class PlaybackReceiver2 extends BroadcastReceiver {

	final RingtoneSetActivity activity;

	PlaybackReceiver2(RingtoneSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PlayerManager player = PlayerManager.getInstance(activity);
		if ("com.talnevio.updateProgress".equals(action)) {
			if (player.getProgress() > 0 && player.getProgress() <= 100) {
				activity.titlePlayButton.setProgress(player.getProgress());
			}
		} else if ("com.talnevio.stopPlaying".equals(action) || "com.talnevio.globalStopPlaying".equals(action)) {
			activity.titlePlayButton.reset();
			activity.setPlayingPage(-1);
		} else {
			activity.titleText.setVisibility(View.GONE);
			activity.titlePlayerLayout.setVisibility(View.VISIBLE);
			String name = player.getMusicName();
			activity.titleNameView.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = player.getAuthor();
			activity.titleAuthorView.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			activity.titlePlayButton.reset();
			if ("com.talnevio.startPlaying".equals(action)) {
				activity.titlePlayButton.start();
				activity.titlePlayButton.prepared();
			} else {
				activity.titlePlayButton.buffering();
			}
		}
	}
}
