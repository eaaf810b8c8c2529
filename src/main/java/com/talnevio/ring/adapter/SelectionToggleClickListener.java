/*
 * Toggles one row's check state in multi-choice mode, keeping adapter.checkedStates,
 * adapter.selectedCount and the row's icon in step and updating the favorites screen's select-all
 * text and delete button.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.LoveManagerActivity;

class SelectionToggleClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;
    private final ViewHolder holder;

    SelectionToggleClickListener(MusicListAdapter adapter, int position, ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // position must lie within checkedStates, and the cast below requires a
        // LoveManagerActivity context.
        if (adapter.checkedStates[position]) {
            holder.ivPlayState.setImageResource(R.drawable.multi_choice_select_false_1);
            adapter.checkedStates[position] = false;
            adapter.selectedCount--;
            // With 3 rows all checked, unchecking one leaves 2, not 3, so the select-all text
            // turns off; when the count reaches 0, delete is disabled.
            if (adapter.selectedCount != adapter.checkedStates.length) {
                ((LoveManagerActivity) adapter.context).setSelectAllText(false);
                if (adapter.selectedCount == 0) {
                    ((LoveManagerActivity) adapter.context).setDeleteDisabled(true);
                }
            }
        } else {
            holder.ivPlayState.setImageResource(R.drawable.multi_choice_select_true_1);
            adapter.checkedStates[position] = true;
            adapter.selectedCount++;
            // Checking enables delete; when the count reaches checkedStates.length, for example 3
            // of 3, the select-all text turns on.
            if (adapter.selectedCount > 0) {
                ((LoveManagerActivity) adapter.context).setDeleteDisabled(false);
                if (adapter.selectedCount == adapter.checkedStates.length) {
                    ((LoveManagerActivity) adapter.context).setSelectAllText(true);
                }
            }
        }
    }
}
