package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;

/** "Add" of MusicCollectionsActivity: a signed-in user makes a magazine; anyone else logs in first. */
class AddMagazineClickListener implements View.OnClickListener {

	final MusicCollectionsActivity activity;

	AddMagazineClickListener(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userHelper.queryUserInfo() != null) {
			activity.startActivity(new Intent(activity, MagazineCoverEditorActivity.class));
		} else {
			new LoginDialog(activity, activity.eventHandler).show();
		}
	}
}
