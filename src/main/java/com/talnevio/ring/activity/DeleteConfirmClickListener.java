/*
 * Opens a confirmation dialog before the selected ringtones are deleted. Its message includes how
 * many rows owner.boxAdapter currently reports as selected.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.MessageDialog;

/** 删除按钮点击监听器（弹出删除确认对话框）。 */
class DeleteConfirmClickListener implements View.OnClickListener {

    final MyRingtoneBoxActivity owner;

    DeleteConfirmClickListener(MyRingtoneBoxActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored in owner.mediaHelper and reports back through
        // owner.callbackHandler.
        owner.mediaHelper = new MessageDialog(owner, owner.callbackHandler, null, 0);
        owner.mediaHelper.show("删除确认", "确定删除这 " + owner.boxAdapter.getSelectedCount() + " 项吗？", 0, null);
    }
}
