package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/**
 * Broadcasts for PushActivity: the push service's stored messages (getPushData, extra pushData)
 * fill the list, a new push asks the service for them again, and the player's broadcasts move the
 * title-bar player.
 */
class PushReceiver extends BroadcastReceiver {

	final PushActivity activity;

	PushReceiver(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PlayerManager player = PlayerManager.getInstance(activity);
		if ("com.talnevio.getPushData".equals(action)) {
			activity.loadMessages(intent.getStringExtra("pushData"));
		} else if ("com.talnevio.receivePush".equals(action)) {
			Intent request = new Intent("com.talnevio.pushService");
			request.putExtra("getPushData", true);
			request.setPackage(activity.getPackageName());
			activity.startService(request);
		} else if ("com.talnevio.updateProgress".equals(action)) {
			if (player.getProgress() > 0 && player.getProgress() <= 100) {
				activity.titlePlayButton.setProgress(player.getProgress());
			}
		} else if ("com.talnevio.stopPlaying".equals(action)) {
			activity.titlePlayButton.reset();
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
			activity.adapter.notifyDataSetChanged();
		}
	}
}
