/*
 * Handles a click on the magazine edit entry: a signed-in user goes to
 * MagazineCoverEditorActivity, and anyone else gets a login prompt that reports back through
 * activity.exitCallback.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.umeng.analytics.MobclickAgent;

class MagazineEditClickListener implements View.OnClickListener {
	final MusicMagazineActivity activity;

	MagazineEditClickListener(MusicMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A non-null result from queryUserInfo counts as signed in, and the click is logged as an
		// analytics event before the editor starts.
		if (activity.userHelper.queryUserInfo() != null) {
			MobclickAgent.onEvent(activity, "event_click_user_magazine");
			activity.startActivity(new Intent(activity, MagazineCoverEditorActivity.class));
		} else if ("0000000002".equals("00000000100")) {
			new OneKeyLoginManager(activity, activity.exitCallback).showPrompt(true);
		} else {
			new LoginDialog(activity, activity.exitCallback).show();
		}
	}
}
