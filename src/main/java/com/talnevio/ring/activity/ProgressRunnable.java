package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ListView;

import com.talnevio.ring.R;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.widget.PlayButton;

/** The playing row of MenuDetailActivity (song musicIndex; rows follow the header) shows the player's progress. */
class ProgressRunnable implements Runnable {

	final MenuDetailActivity activity;
	final int musicIndex;

	ProgressRunnable(MenuDetailActivity activity, int musicIndex) {
		this.activity = activity;
		this.musicIndex = musicIndex;
	}

	@Override
	public void run() {
		ListView list = activity.songListView;
		View row = list.getChildAt(musicIndex + 1 - list.getFirstVisiblePosition());
		PlayButton button = row == null ? null : (PlayButton) row.findViewById(R.id.buttonPlay);
		int progress = PlayerManager.getInstance(activity).getProgress();
		if (button != null && progress > 0 && progress <= 100) {
			button.setProgress(progress);
		}
	}
}
