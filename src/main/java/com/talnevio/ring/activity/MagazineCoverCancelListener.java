/*
 * Cancel handler for the cover editor: leaving asks for confirmation when anything has been
 * entered, otherwise the activity is popped at once.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class MagazineCoverCancelListener implements View.OnClickListener {

    final MagazineCoverEditorActivity activity;

    MagazineCoverCancelListener(MagazineCoverEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Either title field being non-empty, or coverItems holding more than one entry (the same
        // threshold the submit check uses for a chosen cover), counts as unsaved work.
        if (!ToolsUtil.isStringNullOrEmpty(activity.titleEdit.getText().toString())
                || !ToolsUtil.isStringNullOrEmpty(activity.titleSmallEdit.getText().toString())
                || activity.coverItems.size() > 1) {
            activity.confirmDialog.show("提示", "确定放弃编辑并退出吗？", 0, null);
        } else {
            activity.activityManager.popActivity(activity);
        }
    }
}
