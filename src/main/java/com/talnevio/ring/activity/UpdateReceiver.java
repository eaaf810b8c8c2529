package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.adapter.MusicCollectionAdapter;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/**
 * Broadcasts for CollectionManagerActivity: a menu's collection change reloads the menu page when
 * it was loaded, a praise redraws it; the player's broadcasts move the title-bar player.
 */
class UpdateReceiver extends BroadcastReceiver {

	final CollectionManagerActivity activity;

	UpdateReceiver(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PlayerManager player = PlayerManager.getPlayer(activity);
		if ("com.talnevio.menuCollectionChanged".equals(action)) {
			if (activity.loadedTabs[1]) {
				activity.refreshModes[1] = 2;
				activity.pageNumbers[1] = 0;
				activity.loadedTabs[1] = false;
			}
		} else if ("com.talnevio.menuPraiseChanged".equals(action)) {
			activity.adapters.get(1).notifyDataSetChanged();
		} else if ("com.talnevio.updateProgress".equals(action)) {
			if (player.getProgress() > 0 && player.getProgress() <= 100) {
				activity.titlePlayButton.setProgress(player.getProgress());
			}
		} else if ("com.talnevio.startBuffering".equals(action) || "com.talnevio.startPlaying".equals(action)) {
			activity.titleText.setVisibility(View.GONE);
			activity.titlePlayerParent.setVisibility(View.VISIBLE);
			String name = player.getMusicName();
			activity.titleName.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = player.getAuthor();
			activity.titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			activity.titlePlayButton.reset();
			if ("com.talnevio.startPlaying".equals(action)) {
				activity.titlePlayButton.start();
				activity.titlePlayButton.prepared();
			} else {
				activity.titlePlayButton.buffering();
			}
		} else {
			activity.titlePlayButton.reset();
			((MusicCollectionAdapter) activity.adapters.get(0)).resetPlaying();
		}
	}
}
