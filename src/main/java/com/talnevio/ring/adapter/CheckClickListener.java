package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.DiyMusicSelectorActivity;

/**
 * 多选框点击事件
 */
class CheckClickListener implements View.OnClickListener {
    /**
     * 被点击的多选框的Index
     */
    private final int position;

    final MusicListAdapter3 adapter;
    private final ItemViewHolder holder;

    CheckClickListener(MusicListAdapter3 adapter, int position, ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Toggles one row and keeps selectedCount in step with selected. Unchecking clears
        // select-all while the count is below the array length, and at 0 calls
        // setDeleteDisabled(true). Checking calls setDeleteDisabled(false) and sets select-all once
        // the count equals the length, e.g. 5 of 5.
        if (adapter.selected[position]) {
            holder.checkImage.setImageResource(R.drawable.multi_choice_select_false_1);
            adapter.selected[position] = false;
            //如果是非选中时实时更新选中按钮
            adapter.selectedCount--;
            if (adapter.selectedCount != adapter.selected.length) {
                ((DiyMusicSelectorActivity) adapter.context).setSelectAllText(false);
                if (adapter.selectedCount == 0) {
                    ((DiyMusicSelectorActivity) adapter.context).setDeleteDisabled(true);
                }
            }
        } else {
            holder.checkImage.setImageResource(R.drawable.multi_choice_select_true_1);
            adapter.selected[position] = true;
            adapter.selectedCount++;
            if (adapter.selectedCount > 0) {
                ((DiyMusicSelectorActivity) adapter.context).setDeleteDisabled(false);
                if (adapter.selectedCount == adapter.selected.length) {
                    ((DiyMusicSelectorActivity) adapter.context).setSelectAllText(true);
                }
            }
        }
    }
}
