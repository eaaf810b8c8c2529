/*
 * Runs the switch from one tab to another. It first tears down the playing row and menu of the tab
 * being left, which pendingTab still holds, then sets up the new tab. Playback is stopped, the
 * icons are updated and the allSelected flag is recomputed. The new tab's data is loaded only when
 * its list is empty, and pendingTab is set to the new tab last, so the next change knows which tab
 * to clean up.
 */
package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.player.PlaybackState;

// 标签页切换监听
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        final DiyMusicSelectorActivity activity;
        TabPageChangeListener(DiyMusicSelectorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            activity.currentTab = position;
            // Resetting loadType means a response that arrives after a tab change is appended
            // rather than replacing the online list.
            activity.loadType = 0;
            switch (activity.pendingTab) {
                case 0:
                    // 取消正在播放的歌曲的正在播放状态
                    ((MusicListAdapter) activity.adapters.get(activity.pendingTab))
                            .resetPlayingItem();
                    break;
                case 1:
                    // 取消本条目的菜单显示
                    activity.menuLayout1.setVisibility(View.GONE);
                    // 取消本条目的当前播放状态
                    ((MusicListAdapter3) activity.adapters.get(activity.pendingTab))
                            .resetCurrentItem();
                    break;
                case 2:
                    // 取消本条目的菜单显示
                    activity.menuLayout2.setVisibility(View.GONE);
                    // 取消本条目的当前播放状态
                    ((MusicListAdapter3) activity.adapters.get(activity.pendingTab))
                            .resetCurrentItem();
                    break;
            }
            // Select mode is stored per tab. When the new tab is not in it, the old tab's menu
            // (tabs 1 and 2 only) is hidden.
            if (activity.selectMode[activity.currentTab]) {
                activity.toggleMenu(true);
            } else {
                switch (activity.pendingTab) {
                    case 1:
                        activity.menuLayout1.setVisibility(View.GONE);
                        break;
                    case 2:
                        activity.menuLayout2.setVisibility(View.GONE);
                        break;
                }
            }
            PlaybackState.getPlayer(activity).stopPlay();
            activity.updateTabIcons(activity.currentTab);
            // The flag is true only when currentAdapter is the same object as the new tab's
            // adapter.
            if (activity.currentAdapter == activity.adapters.get(activity.currentTab)) {
                activity.allSelected[activity.currentTab] = true;
            } else {
                activity.allSelected[activity.currentTab] = false;
            }
            // Each tab loads lazily. For example, returning to tab 2 with songs already listed
            // does no rescan.
            switch (activity.currentTab) {
                case 0:
                    if (activity.onlineMusicList.size() == 0) {
                        activity.loadData();
                    }
                    break;
                case 1:
                    if (activity.recentMusicList.size() == 0) {
                        activity.loadData();
                    }
                    break;
                case 2:
                    if (activity.nativeMusicList.size() == 0) {
                        activity.loadData();
                    }
                    break;
            }
            activity.pendingTab = activity.currentTab;
        }
    }
