package com.talnevio.ring.activity;

/** A song of MenuDetailActivity started playing: its row shows it prepared. */
class PlayStartRunnable implements Runnable {

	final MenuDetailActivity activity;

	PlayStartRunnable(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isPrepared = true;
		activity.refreshPlayingItemView();
	}
}
