/*
 * Select-all toggle for the current tab's LoveMenuAdapter, driven by the label of the given text
 * view. When the label reads 全选, every checked state is set and the selected count becomes the
 * array length. Otherwise all states are cleared and the count becomes zero. Either way,
 * checked-init is turned off, the list is redrawn, and the activity's delete button and label are
 * updated.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.adapter.LoveMenuAdapter;

class MagazineSelectAllListener implements View.OnClickListener {

    final LoveManagerActivity activity;
    private final TextView textView;

    MagazineSelectAllListener(LoveManagerActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if ("全选".equals(textView.getText().toString())) {
            // The adapter is looked up by currentTab, so this works only while that tab holds a
            // LoveMenuAdapter; any other type throws ClassCastException.
            for (int i = 0; i < ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates().length; i++) {
                ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates()[i] = true;
            }
            ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates().length);
            ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).setCheckedInit(false);
            activity.adapters.get(activity.currentTab).notifyDataSetChanged();
            // Delete is enabled once everything is selected, and setSelectAllText receives true
            // here and false after clearing.
            activity.setDeleteDisabled(false);
            activity.setSelectAllText(true);
        }
        else {
            // Clearing path: every state becomes false, and the count and delete button follow.
            for (int i = 0; i < ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates().length; i++) {
                ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).getCheckedStates()[i] = false;
            }
            ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).setSelectedCount(0);
            ((LoveMenuAdapter) activity.adapters.get(activity.currentTab)).setCheckedInit(false);
            activity.adapters.get(activity.currentTab).notifyDataSetChanged();
            activity.setDeleteDisabled(true);
            activity.setSelectAllText(false);
        }
    }
}
