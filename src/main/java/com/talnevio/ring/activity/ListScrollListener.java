package com.talnevio.ring.activity;

import android.widget.AbsListView;

/**
 * ListView滚动状态监听器
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final DownloadManagerActivity activity;

    ListScrollListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 根据适配器返回的位置是否处于可见范围内设置标记
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // selectable is true only when the list is non-empty and the position from
        // getPlayingPosition is in the visible range, both ends included. With rows 3 to 9 visible,
        // position 9 gives true.
        if (activity.displayList.size() != 0
                && activity.downloadAdapter.getPlayingPosition() >= activity.downloadListView
                        .getFirstVisiblePosition()
                && activity.downloadAdapter.getPlayingPosition() <= activity.downloadListView
                        .getLastVisiblePosition()) {
            activity.selectable = true;
        } else {
            activity.selectable = false;
        }
    }

}
