/*
 * Asks for confirmation before deleting albums. The prompt embeds the selected count from the
 * current tab's MagazineListAdapter, so 3 checked rows give a prompt for 3 items. Only the dialog
 * is shown here, and it receives the activity's handler.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.dialog.MessageDialog;

/**
 * 删除专辑按钮单击监听.
 */
class DeleteCollectionClickListener implements View.OnClickListener {

    final LoveManagerActivity activity;

    DeleteCollectionClickListener(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MessageDialog(activity, activity.handler,
                null, 0).show("删除确认", "确定删除这 "
                + ((MagazineListAdapter) activity.adapters.get(activity.currentTab))
                .getSelectedCount() + " 项吗？", 0, null);
    }
}
