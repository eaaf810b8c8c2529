package com.talnevio.ring.activity;

import android.widget.AbsListView;

class PushListScrollListener implements AbsListView.OnScrollListener {
	final PushListActivity activity;
	
	PushListScrollListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {	
	}

	/**
	 * isRefreshable is true only while the list is non-empty and the playing position lies between
	 * the first and last visible positions.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.pushMessages.size() != 0 && activity.pushAdapter.getPlayingPosition() >= activity.listView.getFirstVisiblePosition()
				&& activity.pushAdapter.getPlayingPosition() <= activity.listView.getLastVisiblePosition()) {
			activity.isRefreshable = true;
		} else {
			activity.isRefreshable = false;
		}
	}
}
