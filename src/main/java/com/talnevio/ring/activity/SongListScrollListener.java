package com.talnevio.ring.activity;

import android.widget.AbsListView;

/** Song list of MenuDetailActivity: a rest after scrolling redraws the playing row. */
class SongListScrollListener implements AbsListView.OnScrollListener {

	final MenuDetailActivity activity;

	SongListScrollListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.refreshPlayingItemView();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
