package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/** Player broadcasts for ClassifyDetailActivity: the title-bar player and the list follow the play state. */
class PlayerStateReceiver extends BroadcastReceiver {

	final ClassifyDetailActivity activity;

	PlayerStateReceiver(ClassifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PlayerManager player = PlayerManager.getInstance(activity);
		if ("com.talnevio.updateProgress".equals(intent.getAction())) {
			return;
		}
		if ("com.talnevio.startBuffering".equals(intent.getAction())
				|| "com.talnevio.startPlaying".equals(intent.getAction())) {
			activity.titleText.setVisibility(View.GONE);
			activity.titlePlayerParent.setVisibility(View.VISIBLE);
			String name = player.getMusicName();
			activity.titleName.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = player.getAuthor();
			activity.titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			activity.titlePlayButton.reset();
			activity.titlePlayButton.start();
			if ("com.talnevio.startPlaying".equals(intent.getAction())) {
				activity.titlePlayButton.prepared();
			}
		} else {
			activity.titlePlayButton.reset();
			activity.adapter.resetStates();
		}
		activity.handler.sendEmptyMessage(100002);
	}
}
