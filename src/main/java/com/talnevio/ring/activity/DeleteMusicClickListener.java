/*
 * Asks for confirmation before deleting music. The count shown comes from the adapter's
 * getSelectedPosition, which SelectAllClickListener fills with the number of checked rows. Only
 * the dialog is shown here, and it receives the activity's handler.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.dialog.MessageDialog;

/**
 * 删除音乐按钮点击监听.
 */
class DeleteMusicClickListener implements View.OnClickListener {

    final LoveManagerActivity activity;

    DeleteMusicClickListener(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new MessageDialog(activity, activity.handler,
                null, 0).show("删除确认", "确定删除这 "
                + ((MusicListAdapter) activity.adapters.get(activity.currentTab))
                .getSelectedPosition() + " 项吗？", 0, null);
    }
}
