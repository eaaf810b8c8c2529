/*
 * Scroll listener for one tab of the music selector, fixed to tabIndex. On every scroll it records
 * in allSelected whether the adapter's current position lies within that tab's visible rows. While
 * refreshing is set, scrollPosition is 0 and a scroll gesture is under way, it also moves the
 * quick selector to the sort letter of nativeMusicList's entry at firstVisibleItem - 1.
 */
package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.talnevio.ring.adapter.MusicListAdapter3;

class SelectorScrollListener implements android.widget.AbsListView.OnScrollListener
{
	final DiyMusicSelectorActivity activity;
	private final int tabIndex;

	SelectorScrollListener(DiyMusicSelectorActivity activity, int index)
	{
		this.activity = activity;
		this.tabIndex = index;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
		// 判断列表不为空，且适配器的当前项处于可见范围内
		if (activity.nativeMusicList.size() != 0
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
		if (activity.refreshing)
		{
			if (activity.scrollPosition == 0)
			{
				// 如果滚动中
				if (activity.hasPendingLoad)
				{
					// The entry read is at firstVisibleItem - 1, and this check keeps that index
					// inside nativeMusicList; e.g. sort letter "C" selects index 2 and "#" selects
					// 26.
					if (firstVisibleItem - 1 >= 0
							&& firstVisibleItem - 1 < activity.nativeMusicList.size())
					{
						// 跟随改变角标指示选中
						char header = activity.nativeMusicList.get(firstVisibleItem - 1)
								.getSortLetter().charAt(0);
						if (header != '#')
						{
							activity.quickSelector.setSelection(header - 'A');
						}
						else
						{
							activity.quickSelector.setSelection(26);
						}
					}
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 滚动时为true，开启联动
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			activity.hasPendingLoad = true;
		}
		else
		{
			activity.hasPendingLoad = false;
		}
	}

}
