package com.talnevio.ring.activity;

import android.widget.AbsListView;

/**
 * Tracks whether the playing row is on screen; hasMore is recomputed on every scroll.
 */
class SearchListScrollListener implements AbsListView.OnScrollListener {

	final SearchListActivity activity;

	SearchListScrollListener(SearchListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// the playing item counts as visible only while it lies within the shown rows
		if(activity.musicList.size()!=0&&activity.adapter.getPlayingIndex()>=activity.succesListView.getFirstVisiblePosition()&&activity.adapter.getPlayingIndex()<=activity.succesListView.getLastVisiblePosition()){
			// With no results, the flag is always false.
			activity.hasMore = true;
		}else{
			activity.hasMore = false;
		}

	}

}
