/*
 * Scroll listener for a music selector tab backed by recentMusicList. On each scroll it sets
 * allSelected[tabIndex] to whether the list is non-empty and the adapter's current position falls
 * between the first and last visible rows; scroll state changes are ignored.
 */
package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.talnevio.ring.adapter.MusicListAdapter3;

class SelectorTabScrollListener implements android.widget.AbsListView.OnScrollListener
{
	final DiyMusicSelectorActivity activity;
	private final int tabIndex;

	SelectorTabScrollListener(DiyMusicSelectorActivity activity, int index)
	{
		this.activity = activity;
		this.tabIndex = index;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
		// 判断列表不为空，且适配器的当前项处于可见范围内
		if (activity.recentMusicList.size() != 0
				&& ((MusicListAdapter3) activity.adapters.get(tabIndex)).getCurrentPosition() >= ((ListView) activity.listViews
						.get(tabIndex)).getFirstVisiblePosition()
				&& ((MusicListAdapter3) activity.adapters.get(tabIndex)).getCurrentPosition() <= ((ListView) activity.listViews
						.get(tabIndex)).getLastVisiblePosition())
		{
			activity.allSelected[tabIndex] = true;
		}
		else
		{
			activity.allSelected[tabIndex] = false;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{}
}
