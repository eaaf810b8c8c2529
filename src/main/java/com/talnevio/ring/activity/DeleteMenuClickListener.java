/*
 * Asks for confirmation before deleting menus. The prompt embeds the selected count from the
 * current tab's LoveMenuAdapter, so 2 checked rows give a prompt for 2 items. Only the dialog is
 * shown here, and it receives the activity's handler.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.LoveMenuAdapter;
import com.talnevio.ring.dialog.MessageDialog;

/**
 * 删除"菜单"按钮点击监听.
 */
class DeleteMenuClickListener implements View.OnClickListener {

    final LoveManagerActivity activity;

    DeleteMenuClickListener(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MessageDialog(activity, activity.handler,
                null, 0).show("删除确认", "确定删除这 "
                + ((LoveMenuAdapter) activity.adapters.get(activity.currentTab))
                .getSelectedCount() + " 项吗？", 0, null);
    }
}
