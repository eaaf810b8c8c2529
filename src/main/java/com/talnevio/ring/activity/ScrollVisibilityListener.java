/*
 * On every scroll, sets the activity's ready flag to whether the playing row of the tab-0 music
 * adapter lies within the list's visible positions. An empty musicList clears the flag;
 * onScrollStateChanged does nothing.
 */
package com.talnevio.ring.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.talnevio.ring.adapter.MusicListAdapter;

/**
 * ListView滚动监听器，记录正在播放的条目是否可见.
 */
class ScrollVisibilityListener implements AbsListView.OnScrollListener {

    private final ListView listView;
    final LoveManagerActivity loveManagerActivity;

    ScrollVisibilityListener(final LoveManagerActivity loveManagerActivity,
            final ListView listView) {
        this.loveManagerActivity = loveManagerActivity;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The playing index is compared with the first and last visible positions, both inclusive.
        // Example: visible positions 5 to 12 with playing index 8 give true, and index 13 gives
        // false.
        if (loveManagerActivity.musicList.size() != 0
                && ((MusicListAdapter) loveManagerActivity.adapters.get(0))
                .getPlayingIndex() >= listView
                .getFirstVisiblePosition()
                && ((MusicListAdapter) loveManagerActivity.adapters.get(0))
                .getPlayingIndex() <= listView
                .getLastVisiblePosition()) {
            loveManagerActivity.ready = true;
        } else {
            loveManagerActivity.ready = false;
        }
    }
}
