package com.talnevio.ring.activity;

import android.widget.AbsListView;

/** Song list of ClassifyDetailActivity: the list is "available" only while it is not scrolling. */
class ClassifyDetailScrollListener implements AbsListView.OnScrollListener {

	final ClassifyDetailActivity activity;

	ClassifyDetailScrollListener(ClassifyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.setAvailable(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
