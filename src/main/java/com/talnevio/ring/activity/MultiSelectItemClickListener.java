/*
 * Handles taps on the current tab's album list. Outside multi-choice mode it opens the tapped
 * album in MagazineDetailActivity, unless the touch listeners flagged the gesture as a drag. In
 * multi-choice mode it flips the row's checked flag in the MagazineListAdapter and moves the
 * adapter's selected count by one. It then updates the activity's select-all text and its delete
 * button to match.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;

import java.io.Serializable;

/**
 * 专辑列表项点击：非多选模式打开详情，多选模式切换选中状态.
 */
class MultiSelectItemClickListener implements AdapterView.OnItemClickListener {

    final LoveManagerActivity activity;

    MultiSelectItemClickListener(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        LogUtil.error("listView.setOnItemClickListener");
        // The clicked position is shifted down by one before it indexes both collectionList and
        // the checked array, so list position 3 maps to item 2.
        int realPosition=position-1;
        if (!activity.multiChoiceModes[activity.currentTab]) {
            LogUtil.error("position=" + position);
            LogUtil.error("非多选模式单击, userMoved=" + activity.userMoved);
            // userMoved is set by the touch listeners before the click arrives, so a drag of 150
            // px or more does not open the detail page.
            if (!activity.userMoved) {
                LogUtil.error(((MusicCollection) activity.collectionList.get(realPosition)).getType());
                // The extras give the detail screen the album, its shifted index, broadcast type
                // 4, and flags that hide the love icon and the footer.
                Intent intent = new Intent(activity,
                        MagazineDetailActivity.class);
                intent.putExtra("magazine", (Serializable) activity.collectionList.get(realPosition));
                intent.putExtra("position", realPosition);
                intent.putExtra("broadcastType", 4);
                intent.putExtra("hideLoveIcon", true);
                intent.putExtra("showFooter", false);
                activity.startActivity(intent);
            }
        } else {
            LogUtil.error("多选模式单击");
            ImageView checked = (ImageView)view.findViewById(R.id.checked);
            // Unchecking lowers the count by one, so it cannot equal the row count and the
            // select-all text is reset. Reaching 0 also disables delete.
            if (((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked()[realPosition]) {
                checked.setImageResource(R.drawable.multi_choice_select_false_2);
                ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked()[realPosition] = false;
                ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() - 1);
                if (((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() != ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked().length) {
                    activity.setSelectAllText(false);
                    if (((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() == 0) {
                        activity.setDeleteDisabled(true);
                    }
                }
            } else {
                // Checking raises the count, so delete is enabled. For example, with 4 rows the
                // fourth check makes the count 4, which matches the array length and switches the
                // text to its all-selected state.
                checked.setImageResource(R.drawable.multi_choice_select_true_2);
                ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked()[realPosition] = true;
                ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() + 1);
                if (((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() > 0) {
                    activity.setDeleteDisabled(false);
                    if (((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getSelectedCount() == ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked().length) {
                        activity.setSelectAllText(true);
                    }
                }
            }
        }
    }

}
