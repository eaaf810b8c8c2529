package com.talnevio.ring.activity;

import android.widget.AbsListView;

/**
 * Tracks whether the playing row is on screen; playingVisible is recomputed on every scroll.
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
		if(activity.results.size()!=0&&activity.resultAdapter.getPlayingPosition()>=activity.listView.getFirstVisiblePosition()&&activity.resultAdapter.getPlayingPosition()<=activity.listView.getLastVisiblePosition()){
			// With no results, the flag is always false.
			activity.playingVisible = true;
		}else{
			activity.playingVisible = false;
		}

	}

}
