/*
 * Like button: a logged-in user triggers likeMusic at once; otherwise a login prompt is shown and
 * isBuffering is set. Each branch writes an error-level log line.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.util.LogUtil;

class MusicDetailLoginCheckClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;

	MusicDetailLoginCheckClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断用户是否已登录
		if (activity.userHelper.queryUserInfo() != null) {
			LogUtil.error("helper.queryUserInfo()  is not null");
			activity.likeMusic();
		} else {
			LogUtil.error("helper.queryUserInfo()  is null");
			if ("0000000002".equals("00000000100")) {
				// 一键登录
				new OneKeyLoginManager(activity, activity.handler).showPrompt(true);
			} else {
				// 普通登录
				LoginDialog loginDialog = new LoginDialog(activity, activity.handler);
				loginDialog.showDialog();
			}
			// isBuffering is set only on this login path.
			activity.isBuffering = true;
		}
	}

}
