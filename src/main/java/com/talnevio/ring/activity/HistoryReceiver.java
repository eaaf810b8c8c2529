package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.adapter.MusicCollectionAdapter;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/**
 * Broadcasts for PlayingHistoryActivity: a menu's collection or praise change redraws the menu
 * page; the player's broadcasts move the title-bar player and the playing mark of the song page.
 */
class HistoryReceiver extends BroadcastReceiver {

	final PlayingHistoryActivity activity;

	HistoryReceiver(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.talnevio.menuCollectionChanged".equals(action) || "com.talnevio.menuPraiseChanged".equals(action)) {
			activity.adapters.get(1).notifyDataSetChanged();
			return;
		}
		if ("com.talnevio.updateProgress".equals(action)) {
			return;
		}
		PlayerManager player = PlayerManager.getInstance(activity);
		if ("com.talnevio.startBuffering".equals(action) || "com.talnevio.startPlaying".equals(action)) {
			activity.titleText.setVisibility(View.GONE);
			activity.titlePlayerParent.setVisibility(View.VISIBLE);
			String name = player.getMusicName();
			activity.titleName.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = player.getAuthor();
			activity.titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			activity.titleButtonPlay.reset();
			activity.titleButtonPlay.start();
			if ("com.talnevio.startPlaying".equals(action)) {
				activity.titleButtonPlay.prepared();
			}
		} else {
			activity.titleButtonPlay.reset();
			((MusicCollectionAdapter) activity.adapters.get(0)).resetPlaying();
		}
	}
}
