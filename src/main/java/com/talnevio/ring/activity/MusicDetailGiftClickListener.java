/*
 * Gift button on the music detail screen. A logged-in user's mobile number is turned into a
 * carrier code: 0 and 2 open GiftRingtoneDialog with the music and the user, 1 shows a
 * not-yet-supported toast, and any other value shows an unsupported-carrier toast. Without a
 * login, a login prompt is shown and isPaused is set.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.GiftRingtoneDialog;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.ToolsUtil;

class MusicDetailGiftClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;

	MusicDetailGiftClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断用户是否已登录
		UserInfo userInfo = activity.userHelper.queryUserInfo();
		if (userInfo != null) {
			// 判断是否为电信或移动用户
			switch (ToolsUtil.judgeMobileTelecom(userInfo.getMobile())) {
			case 0:
			case 2:
				GiftRingtoneDialog ringtoneDialog = new GiftRingtoneDialog(activity, activity.musicInfo, userInfo);
				ringtoneDialog.showGiftDialog();
				break;
			case 1:
				ToolsUtil.makeToast(activity,
						"联通用户暂不支持彩铃赠送，敬请期待");
				break;
			default:
				ToolsUtil.makeToast(activity,
						"您的所属运营商不在支持范围内");
				break;
			}
		} else {
			if ("0000000002".equals("00000000100")) {
				// 一键登录
				new OneKeyLoginManager(activity, activity.handler).showPrompt(true);
			} else {
				// 普通登录
				LoginDialog loginDialog = new LoginDialog(activity, activity.handler);
				loginDialog.showDialog();
			}
			activity.isPaused = true;
		}
	}

}
