package com.talnevio.ring.activity;

import android.view.View;

/**
 * 删除菜单按钮点击事件
 */
class DeleteConfirmListener implements View.OnClickListener {

    final DownloadManagerActivity activity;

    DeleteConfirmListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens a type 0 confirm dialog whose message includes the count from getSelectedCount.
     */
    @Override
    public void onClick(View view) {
        activity.popupMenu.show("删除确认", "确定删除这 "
                + activity.downloadAdapter.getSelectedCount() + " 项吗？", 0, null);
    }

}
