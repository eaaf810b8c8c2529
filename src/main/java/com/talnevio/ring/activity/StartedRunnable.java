package com.talnevio.ring.activity;

/** After MenuDetailActivity's songs loaded while the player buffers a song of this menu: its row is drawn so. */
class StartedRunnable implements Runnable {

	final MenuDetailActivity.MenuDetailHandler handler;
	final MenuDetailActivity activity;

	StartedRunnable(MenuDetailActivity.MenuDetailHandler handler, MenuDetailActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPlayingItemView();
	}
}
