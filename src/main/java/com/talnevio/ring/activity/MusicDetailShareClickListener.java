/*
 * Builds a new RingSetDialog on the detail activity for each click and shows it with the current
 * musicInfo.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.RingSetDialog;

class MusicDetailShareClickListener implements View.OnClickListener {

	final MusicDetailActivity activity;

	MusicDetailShareClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RingSetDialog dialog = new RingSetDialog(activity);
		dialog.showDialog(activity.musicInfo);
	}

}
