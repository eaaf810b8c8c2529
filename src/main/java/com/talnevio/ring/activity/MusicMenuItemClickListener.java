/*
 * Handles taps on the current tab's menu list. Outside multi-choice mode it opens the tapped menu
 * in MusicMenuDetailActivity, unless the touch listeners flagged the gesture as a drag. In
 * multi-choice mode it flips the row's flag in the LoveMenuAdapter's checked states and moves the
 * selected count by one. It then updates the select-all text and the delete button.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talnevio.ring.R;
import com.talnevio.ring.adapter.LoveMenuAdapter;
import com.talnevio.ring.util.LogUtil;

import java.io.Serializable;

/**
 * 歌单列表项点击：非多选模式打开详情，多选模式切换选中状态.
 */
class MusicMenuItemClickListener implements AdapterView.OnItemClickListener {

    final LoveManagerActivity activity;

    MusicMenuItemClickListener(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        LogUtil.error("listView.setOnItemClickListener");
        // Unlike the album list, the raw click position indexes menuList and the checked array
        // directly, with no offset.
        if (!activity.multiChoiceModes[activity.currentTab]) {
            LogUtil.error("position=" + position);
            LogUtil.error("非多选模式单击, userMoved=" + activity.userMoved);
            // userMoved is set by the touch listeners before the click arrives, so a drag of 150
            // px or more does not open the detail page.
            if (!activity.userMoved) {
                // The extras give the detail screen the menu under "data", its position, broadcast
                // type 4, and a flag that hides the love icon.
                Intent intent = new Intent(activity,
                        MusicMenuDetailActivity.class);
                intent.putExtra("data", (Serializable) activity.menuList.get(position));
                intent.putExtra("position", position);
                intent.putExtra("broadcastType", 4);
                intent.putExtra("hideLoveIcon", true);
                activity.startActivity(intent);
            }
        } else {
            LogUtil.error("多选模式单击");
            ImageView checked = (ImageView)view.findViewById(R.id.checked);
            // Unchecking lowers the count by one, so it cannot equal the row count and the
            // select-all text is reset. Reaching 0 also disables delete.
            if (((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates()[position]) {
                checked.setImageResource(R.drawable.multi_choice_select_false_2);
                ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates()[position] = false;
                ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() - 1);
                if (((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() != ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates().length) {
                    activity.setSelectAllText(false);
                    if (((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() == 0) {
                        activity.setDeleteDisabled(true);
                    }
                }
            } else {
                // Checking raises the count, so delete is enabled. For example, with 5 rows the
                // fifth check makes the count 5, equal to the array length, and switches the text
                // to its all-selected state.
                checked.setImageResource(R.drawable.multi_choice_select_true_2);
                ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates()[position] = true;
                ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() + 1);
                if (((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() > 0) {
                    activity.setDeleteDisabled(false);
                    if (((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() == ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates().length) {
                        activity.setSelectAllText(true);
                    }
                }
            }
        }
    }

}
