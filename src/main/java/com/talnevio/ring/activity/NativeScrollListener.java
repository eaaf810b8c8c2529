package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.talnevio.ring.adapter.MusicListAdapter3;

/**
 * The local list of RingtoneSetActivity: its page flag follows the scrolling, and the quick
 * selector marks the letter of the first visible song ("#" is 26).
 */
class NativeScrollListener implements AbsListView.OnScrollListener {

	final RingtoneSetActivity activity;
	final ListView listView;

	NativeScrollListener(RingtoneSetActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.setCurrentPageFlag(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount == 0 || activity.quickSelector.isMoving() || firstVisibleItem >= activity.nativeMusics.size()) {
			return;
		}
		char letter = ((MusicListAdapter3) activity.pageAdapters.get(2)).getSortLetterAt(firstVisibleItem);
		activity.quickSelector.setSelection(letter == '#' ? 26 : letter - 'A');
	}
}
