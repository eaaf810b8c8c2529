/*
 * Comment button on the music detail screen. A logged-in user is sent to CommentSubmitActivity
 * with the music's uuid and the Music comment type, under request code 175; otherwise a login
 * prompt is shown and isStopped is set.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.enumModel.CommentEnum;

class MusicDetailCommentClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;

	MusicDetailCommentClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断用户是否已登录
		if (activity.userHelper.queryUserInfo() != null) {
			Intent addRemarkIntent = new Intent(activity, CommentSubmitActivity.class);
			addRemarkIntent.putExtra("id", activity.musicInfo.getUuid());
			addRemarkIntent.putExtra("type", CommentEnum.Music.name());
			activity.startActivityForResult(addRemarkIntent, 175);
		} else {
			if ("0000000002".equals("00000000100")) {
				// 一键登录
				new OneKeyLoginManager(activity, activity.handler).showPrompt(true);
			} else {
				// 普通登录
				LoginDialog loginDialog = new LoginDialog(activity, activity.handler);
				loginDialog.showDialog();
			}
			activity.isStopped = true;
		}
	}

}
