/*
 * Toggles every push list row between checked and unchecked, taking the direction from the
 * select-all button's current text.
 */
package com.talnevio.ring.activity;

import android.view.View;

class PushListSelectAllClickListener implements View.OnClickListener {
	final PushListActivity activity;

	PushListSelectAllClickListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 如果当前文本时“全选”，点击后将把所有项目都选中，再次点击就取消所有选择
		if ("全选".equals(activity.selectAllText.getText().toString())) {
			// The flags are written into the array the getter returns. selectMode is then set to
			// the row count (7 for 7 rows), so the per-row toggle arithmetic in
			// PushListItemClickListener starts from a matching count.
			for (int i = 0; i < activity.pushAdapter.getCheckedStates().length; i++) {
				activity.pushAdapter.getCheckedStates()[i] = true;
			}

			activity.pushAdapter.setSelectMode(activity.pushAdapter.getCheckedStates().length);
			activity.pushAdapter.setSelectionFlag(false);
			// notifyDataSetChanged redraws the rows so each check icon follows the new states.
			activity.pushAdapter.notifyDataSetChanged();
			activity.setDeleteDisabled(false);
			activity.updateSelectAllText(true);
		} else {
			for (int i = 0; i < activity.pushAdapter.getCheckedStates().length; i++) {
				activity.pushAdapter.getCheckedStates()[i] = false;
			}

			// Clearing leaves the same state as unchecking the last row one at a time: count 0,
			// delete disabled, select-all text reverted.
			activity.pushAdapter.setSelectMode(0);
			activity.pushAdapter.setSelectionFlag(false);
			activity.pushAdapter.notifyDataSetChanged();
			activity.setDeleteDisabled(true);
			activity.updateSelectAllText(false);
		}
	}
}
