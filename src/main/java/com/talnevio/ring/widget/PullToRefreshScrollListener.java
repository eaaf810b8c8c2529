package com.talnevio.ring.widget;

import android.widget.AbsListView;

/**
 * Watches the list of a pull-to-refresh view: when a scroll comes to rest with the last row in
 * view, the owner's OnLastItemVisibleListener is called. Events go on to the screen's own
 * listener, if any.
 */
class PullToRefreshScrollListener implements AbsListView.OnScrollListener {

	final PullToRefreshBase<?> owner;
	AbsListView.OnScrollListener next;
	private boolean lastItemVisible;

	PullToRefreshScrollListener(PullToRefreshBase<?> owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (next != null) {
			next.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && owner.lastItemVisibleListener != null) {
			owner.lastItemVisibleListener.onLastItemVisible();
		}
		if (next != null) {
			next.onScrollStateChanged(view, scrollState);
		}
	}
}
