package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.player.PlayerManager;

/**
 * "Collect" of MenuDetailActivity: collects the menu, or removes it when it is collected
 * (extraFlag); without a signed-in user it asks for a login first (100131) and clicks again after
 * it (100020).
 */
class CollectionClickListener implements View.OnClickListener {

	final MenuDetailActivity activity;

	CollectionClickListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PlayerManager.getUser() == null) {
			activity.pendingCollection = true;
			activity.handler.sendEmptyMessage(100131);
		} else if (activity.extraFlag) {
			activity.unlikeMenu();
		} else {
			activity.likeMenu();
		}
	}
}
