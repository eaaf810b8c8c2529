/*
 * Keeps the love manager screen consistent when the ViewPager changes page. unusedTab holds the
 * tab that was shown before, until the end of onPageSelected. That tab's menu layout is hidden,
 * and leaving page 0 resets and collapses its MusicListAdapter and stops playback. The new tab
 * gets its menu shown if it is in multi-choice mode, is highlighted, and loads its data when its
 * list is null or empty.
 */
package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;

/**
 * viewPage切换事件
 */
class LoveManagerPageChangeListener implements OnPageChangeListener {

    final LoveManagerActivity activity;

    LoveManagerPageChangeListener(LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // currentTab must be set before the multiChoiceModes lookup and the highlight below, which
        // both read it.
        activity.currentTab = position;
        activity.menuLayouts.get(activity.unusedTab).setVisibility(View.GONE);
        if (activity.multiChoiceModes[activity.currentTab]) {
            activity.setMenuVisible(true);
        } else {
            activity.menuLayouts.get(activity.unusedTab).setVisibility(View.GONE);
        }
        // 离开第一页时停止播放
        if (activity.unusedTab == 0) {
            ((MusicListAdapter) activity.adapters.get(activity.unusedTab))
                    .resetPlayingItem();
            ((MusicListAdapter) activity.adapters.get(activity.unusedTab)).collapseMenu();
            LogUtil.error("lovemanager activity onPageSelected stop");
            PlaybackState.getPlayer(activity).stopPlay();
        }
        activity.highlightTab(activity.currentTab);
        // ready is true only when currentAdapter is the first adapter; currentAdapter is not
        // changed here, so this reflects whatever the activity had set before.
        if (activity.currentAdapter == activity.adapters.get(0)) {
            activity.ready = true;
        } else {
            activity.ready = false;
        }
        // Tab 3 and any other index have no lazy load in this switch.
        switch (activity.currentTab) {
            case 0:
                // A null or empty list triggers loadCurrentTab, so a tab is reloaded on each visit
                // only while its list stays empty.
                if (activity.musicList == null || activity.musicList != null
                        && activity.musicList.size() == 0) {
                    activity.loadCurrentTab();
                }
                break;
            case 1:
                if (activity.collectionList == null || activity.collectionList != null
                        && activity.collectionList.size() == 0) {
                    activity.loadCurrentTab();
                }
                break;
            case 2:
                if (activity.menuList == null || activity.menuList != null
                        && activity.menuList.size() == 0) {
                    activity.loadCurrentTab();
                }
                break;
        }
        // Updated last, so the next page change hides and resets the tab that is being left.
        activity.unusedTab = activity.currentTab;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
