package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.player.PlayerManager;

/**
 * "Collect" of PlayingHistoryActivity's batch bar: collects the selected items; without a signed-in
 * user it asks for a login first (100131) and clicks again once the login succeeds (100020).
 */
class BatchCollectListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;

	BatchCollectListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PlayerManager.getUserInfo() == null) {
			activity.pendingClick = true;
			activity.handler.sendEmptyMessage(100131);
		} else {
			activity.collectSelected();
		}
	}
}
