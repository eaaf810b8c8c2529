/*
 * A long press starts multi-choice mode on the love manager list after selecting the pressed row,
 * and it consumes the event by returning true. When multi-choice is already on, the press changes
 * nothing.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按ListView列表项事件
 */
class LoveItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final LoveManagerActivity activity;

    LoveItemLongClickListener(LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!activity.isMultiChoice()) {
            if (activity.currentTab == 2 || activity.currentTab == 3) {
                activity.setSelectedPosition(position);
            } else {
                // Tabs other than 2 and 3 shift the position down by one, so list row 1 selects
                // item 0.
                activity.setSelectedPosition(position - 1);
            }
            activity.enterMultiChoice();
        }
        return true;
    }

}
