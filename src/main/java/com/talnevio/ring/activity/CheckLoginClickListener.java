/*
 * Share-button handler that makes the share control unclickable against repeat taps, then opens
 * the share dialog with the locally stored user, which may be null.
 */
package com.talnevio.ring.activity;

import android.view.View;

class CheckLoginClickListener implements View.OnClickListener {
	final MusicMenuDetailActivity activity;
	CheckLoginClickListener(MusicMenuDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareLayout.setClickable(false);
		activity.showShareDialog(activity.userHelper.queryUserInfo());
	}
}
