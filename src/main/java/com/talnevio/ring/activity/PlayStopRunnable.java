package com.talnevio.ring.activity;

/** The song of MenuDetailActivity stopped: its row is redrawn and no row plays. */
class PlayStopRunnable implements Runnable {

	final MenuDetailActivity activity;

	PlayStopRunnable(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPlayingItemView();
		activity.playIndex = -1;
	}
}
