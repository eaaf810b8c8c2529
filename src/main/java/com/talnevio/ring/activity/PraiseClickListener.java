package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.ToolsUtil;

/**
 * "Praise" of MenuDetailActivity: praises the menu once (extraFlag2 marks it praised); without a
 * signed-in user it asks for a login first (100131) and clicks again after it (100020).
 */
class PraiseClickListener implements View.OnClickListener {

	final MenuDetailActivity activity;

	PraiseClickListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PlayerManager.getUser() == null) {
			activity.pendingPraise = true;
			activity.handler.sendEmptyMessage(100131);
		} else if (activity.extraFlag2) {
			ToolsUtil.makeToast(activity, "您已经赞过了");
		} else {
			activity.praiseMenu();
		}
	}
}
