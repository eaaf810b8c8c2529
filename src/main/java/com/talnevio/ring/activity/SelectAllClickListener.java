/*
 * Selects or clears every row of the current tab's MusicListAdapter from the select-all button.
 * The button text picks the direction: when it reads 全选, every checked flag is set and the
 * selected count becomes the array length; otherwise every flag is cleared and the count becomes
 * 0. The list refresh flag is set to false before the redraw. The delete button and the button
 * text are then updated to match.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevio.ring.adapter.MusicListAdapter;

class SelectAllClickListener implements View.OnClickListener {

    final LoveManagerActivity activity;

    SelectAllClickListener(final LoveManagerActivity activity,
            final TextView selectAllButton) {
        this.activity = activity;
        this.selectAllButton = selectAllButton;
    }

    private final TextView selectAllButton;

    @Override
    public void onClick(View v) {
        // setSelectedPosition receives the checked-row count, for example 6 for a 6-row list,
        // which is the number DeleteMusicClickListener shows in its prompt.
        if ("全选".equals(selectAllButton.getText().toString())) {
            //全选
            for (int i = 0; i < ((MusicListAdapter) activity.adapters.get(activity.currentTab))
                    .getCheckedStates().length; i++) {
                ((MusicListAdapter) activity.adapters.get(activity.currentTab))
                        .getCheckedStates()[i] = true;
            }
            ((MusicListAdapter) activity.adapters.get(activity.currentTab))
                    .setSelectedPosition(((MusicListAdapter) activity.adapters
                            .get(activity.currentTab)).getCheckedStates().length);
            ((MusicListAdapter) activity.adapters.get(activity.currentTab)).setListRefresh(false);
            ((BaseAdapter) activity.adapters.get(activity.currentTab)).notifyDataSetChanged();
            activity.setDeleteDisabled(false);
            activity.setSelectAllText(true);
        } else {
            //全不选
            for (int i = 0; i < ((MusicListAdapter) activity.adapters.get(activity.currentTab))
                    .getCheckedStates().length; i++) {
                ((MusicListAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates()[i] = false;
            }
            ((MusicListAdapter) activity.adapters.get(activity.currentTab)).setSelectedPosition(0);
            ((MusicListAdapter) activity.adapters.get(activity.currentTab)).setListRefresh(false);
            ((BaseAdapter) activity.adapters.get(activity.currentTab)).notifyDataSetChanged();
            // With nothing selected, delete is disabled and the text is reset, so the next tap
            // selects all rows again.
            activity.setDeleteDisabled(true);
            activity.setSelectAllText(false);
        }
    }
}
