/*
 * Sets the activity's loadEnabled flag on each scroll. The flag is true only while the selected
 * tab's music list is not empty and the adapter's playing row lies between the first and last
 * visible rows.
 */
package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.talnevio.ring.adapter.MusicListAdapter;

import java.util.List;

class RingBoxScrollListener implements AbsListView.OnScrollListener {

	final RingBoxActivity activity;
	private final MusicListAdapter adapter;
	private final ListView listView;

	RingBoxScrollListener(RingBoxActivity activity, MusicListAdapter musicListAdapter, ListView listView) {
		this.activity = activity;
		this.adapter = musicListAdapter;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with rows 10 to 18 visible, a playing index of 12 gives true and an index of 20
		// gives false.
		if ((((List) this.activity.musicInfoLists.get(this.activity.selectedIndex)).size() == 0) || (this.adapter.getPlayingIndex() < this.listView.getFirstVisiblePosition())
				|| (this.adapter.getPlayingIndex() > this.listView.getLastVisiblePosition())) {
			this.activity.loadEnabled = false;
		} else {
			this.activity.loadEnabled = true;
		}
	}
}
