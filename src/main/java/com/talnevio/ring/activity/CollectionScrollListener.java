package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

/** A list of RingtoneSetActivity: its page flag is set while the list rests and cleared while it scrolls. */
class CollectionScrollListener implements AbsListView.OnScrollListener {

	final RingtoneSetActivity activity;
	final ListView listView;

	CollectionScrollListener(RingtoneSetActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.setCurrentPageFlag(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
