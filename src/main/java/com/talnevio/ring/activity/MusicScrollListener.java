package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

/** Song list of PlayingHistoryActivity: once the user scrolls, the list no longer jumps to the playing song. */
class MusicScrollListener implements AbsListView.OnScrollListener {

	final PlayingHistoryActivity activity;
	final ListView listView;

	MusicScrollListener(PlayingHistoryActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.setScrollToPlaying(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
