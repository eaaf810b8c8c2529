package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

/** Song list of CollectionManagerActivity: "scrollable" is set while the list rests and cleared while it scrolls. */
class MusicListScrollListener implements AbsListView.OnScrollListener {

	final CollectionManagerActivity activity;
	final ListView listView;

	MusicListScrollListener(CollectionManagerActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.setScrollable(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
