/*
 * Leaving the editor asks for confirmation through confirmDialog only when the magazine already
 * has at least one detail entry. With no entries, activityManager pops the activity at once.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MagazineEditorCancelClickListener implements View.OnClickListener {

    private final MagazineEditorActivity activity;

    MagazineEditorCancelClickListener(MagazineEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.magazine.getDetails().size() > 0) {
            activity.confirmDialog.show("提示", "确定放弃编辑并退出吗？", 0, null);
        } else {
            activity.activityManager.popActivity(activity);
        }
    }

}
