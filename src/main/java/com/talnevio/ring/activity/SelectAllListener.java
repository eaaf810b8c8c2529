/*
 * Toggles select-all in the download manager and picks the branch from the button's current text.
 * When the text reads "全选", every flag is set and the count becomes the flag array length;
 * otherwise every flag is cleared and the count becomes 0. Both branches turn choice off on the
 * adapter, redraw the list, and set the delete button and select-all state to match.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 点击全选事件
 */
class SelectAllListener implements View.OnClickListener {

    final DownloadManagerActivity activity;

    SelectAllListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ("全选".equals(activity.selectAllText.getText().toString())) {
            // The array from getSelectedFlags is changed in place and passed back as the
            // checked states.
            boolean[] states = activity.downloadAdapter.getSelectedFlags();
            for (int i = 0; i < states.length; i++) {
                states[i] = true;
            }
            activity.downloadAdapter.setSelectedFlags(states);
            // The count is taken from the array length rather than from counting true entries;
            // with 5 items the selected count becomes 5.
            activity.downloadAdapter.setSelectedCount(activity.downloadAdapter
                    .getSelectedFlags().length);
            activity.downloadAdapter.setChoiceEnabled(false);
            activity.downloadAdapter.notifyDataSetChanged();
            // This branch enables delete whatever the array length is, including 0.
            activity.setDeleteDisabled(false);
            activity.updateSelectAllState(true);
        } else {
            boolean[] states = activity.downloadAdapter.getSelectedFlags();
            for (int i = 0; i < states.length; i++) {
                states[i] = false;
            }
            activity.downloadAdapter.setSelectedFlags(states);
            activity.downloadAdapter.setSelectedCount(0);
            activity.downloadAdapter.setChoiceEnabled(false);
            activity.downloadAdapter.notifyDataSetChanged();
            activity.setDeleteDisabled(true);
            activity.updateSelectAllState(false);
        }
    }

}
