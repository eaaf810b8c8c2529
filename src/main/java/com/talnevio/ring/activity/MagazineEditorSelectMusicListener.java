/*
 * Opens the music selector for a result with request code 1000; Android delivers that result to
 * the activity's onActivityResult.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class MagazineEditorSelectMusicListener implements View.OnClickListener {

	final MagazineMusicEditorActivity activity;

	MagazineEditorSelectMusicListener(MagazineMusicEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, MusicSelectorActivity.class),
				1000);
	}

}
