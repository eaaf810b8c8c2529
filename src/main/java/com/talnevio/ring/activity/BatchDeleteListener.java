package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MusicCollectionAdapter;
import com.talnevio.ring.util.ToolsUtil;

/** "Delete" of PlayingHistoryActivity's song page: deletes the selected songs (message 100010). */
class BatchDeleteListener implements View.OnClickListener {

	final PlayingHistoryActivity activity;

	BatchDeleteListener(PlayingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (((MusicCollectionAdapter) activity.adapters.get(0)).getSelectedCount() == 0) {
			ToolsUtil.makeToast(activity, "请选择要删除的铃声");
			return;
		}
		activity.handler.sendEmptyMessage(100010);
	}
}
