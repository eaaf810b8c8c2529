package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MenuAdapter;
import com.talnevio.ring.util.ToolsUtil;

/** "Delete" of PlayingHistoryActivity's menu page: deletes the selected menus (message 100010). */
class MenuDeleteListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;

	MenuDeleteListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (((MenuAdapter) activity.adapters.get(1)).getSelectedCount() == 0) {
			ToolsUtil.makeToast(activity, "请选择要删除的歌单");
			return;
		}
		activity.handler.sendEmptyMessage(100010);
	}
}
