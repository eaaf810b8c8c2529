/*
 * Select-all toggle for the current tab's MagazineListAdapter, driven by the label of the given
 * text view. When the label reads 全选, every checked flag is set and the selected count becomes the
 * array length. Otherwise all flags are cleared and the count becomes zero. Either way, choice
 * mode is turned off, the list is redrawn, and the activity's delete button and label are updated.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.adapter.MagazineListAdapter;

class SongSelectAllListener implements View.OnClickListener {

    final LoveManagerActivity activity;
    private final TextView textView;

    SongSelectAllListener(LoveManagerActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if ("全选".equals(textView.getText().toString())) {
            // The adapter is looked up by currentTab, so this works only while that tab holds a
            // MagazineListAdapter; any other type throws ClassCastException.
            for (int i = 0; i < ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked().length; i++) {
                ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked()[i] = true;
            }
            ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked().length);
            ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).setChoiceMode(false);
            activity.adapters.get(activity.currentTab).notifyDataSetChanged();
            // Delete is enabled once everything is selected, and setSelectAllText receives true
            // here and false after clearing.
            activity.setDeleteDisabled(false);
            activity.setSelectAllText(true);
        }
        else {
            // Clearing path: every flag becomes false, and the count and delete button follow.
            for (int i = 0; i < ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked().length; i++) {
                ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).getChecked()[i] = false;
            }
            ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(0);
            ((MagazineListAdapter) activity.adapters.get(activity.currentTab)).setChoiceMode(false);
            activity.adapters.get(activity.currentTab).notifyDataSetChanged();
            activity.setDeleteDisabled(true);
            activity.setSelectAllText(false);
        }
    }
}
