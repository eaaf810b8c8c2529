package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.enumModel.CommentEnum;
import com.talnevio.ring.player.PlayerManager;

/**
 * The comment box of MenuDetailActivity: opens the comment editor for the menu (request 165, whose
 * success reloads the comments); without a signed-in user it asks for a login first (100131).
 */
class MenuCommentClickListener implements View.OnClickListener {

	final MenuDetailActivity activity;

	MenuCommentClickListener(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PlayerManager.getUser() == null) {
			activity.handler.sendEmptyMessage(100131);
		} else if (!activity.isCommentLocked()) {
			Intent intent = new Intent(activity, CommentSubmitActivity.class);
			intent.putExtra("id", activity.menu.getUuid());
			intent.putExtra("type", CommentEnum.Musics.name());
			activity.startActivityForResult(intent, 165);
		}
	}
}
