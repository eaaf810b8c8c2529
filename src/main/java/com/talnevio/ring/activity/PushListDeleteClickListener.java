/*
 * Opens a delete confirmation dialog that shows the adapter's current selected count, held in
 * selectMode. The dialog is given listHandler, on which PushListHandler runs deleteSelected for
 * message code 100000.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.MessageDialog;

class PushListDeleteClickListener implements View.OnClickListener {
	final PushListActivity activity;
	
	PushListDeleteClickListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mediaHelper = new MessageDialog(activity, activity.listHandler, null, 0);
		activity.mediaHelper.show("删除确认", "确定删除这 " + activity.pushAdapter.getSelectMode() + " 项吗？", 0, null);
	}
}
