/*
 * Tracks whether the playing row of one tab is on screen while its list scrolls, and writes the
 * answer to allSelected for that tab. The adapter at index tab must be a MusicListAdapter, as the
 * cast requires.
 */
package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.talnevio.ring.adapter.MusicListAdapter;

// 标签页列表滚动监听
    class TabScrollListener implements AbsListView.OnScrollListener {
        final DiyMusicSelectorActivity activity;
        private final int tab;

        TabScrollListener(DiyMusicSelectorActivity activity, int tab) {
            this.activity = activity;
            this.tab = tab;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // The check uses the online list size for every tab. For example, with rows 3 to 10
            // visible, a playing index of 5 gives true and 12 gives false.
            if (activity.onlineMusicList.size() != 0
                    && ((MusicListAdapter) activity.adapters.get(tab)).getPlayingIndex() >= ((ListView) activity.listViews
                    .get(tab)).getFirstVisiblePosition()
                    && ((MusicListAdapter) activity.adapters.get(tab)).getPlayingIndex() <= ((ListView) activity.listViews
                            .get(tab)).getLastVisiblePosition()) {
                activity.allSelected[tab] = true;
            } else {
                activity.allSelected[tab] = false;
            }
        }
    }
