/*
 * Redraws the current track's remaining time and progress ring from an elapsed time in seconds
 * given at construction.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.widget.PlayButton;

class PlayProgressRunnable implements Runnable {

	final MusicMenuDetailActivity activity;
	private final int startTime;

	PlayProgressRunnable(MusicMenuDetailActivity activity, int time) {
		this.activity = activity;
		startTime = time;
	}

	@Override
	public void run() {
		if (activity.startItem >= 0 && activity.startItem < activity.collections.size()
				&& activity.startItem <= activity.listView.getLastVisiblePosition()
				&& activity.startItem >= activity.listView.getFirstVisiblePosition()) {
			View startView = activity.listView.getChildAt(activity.startItem - activity.listView.getFirstVisiblePosition());
			PlayButton playButton = (PlayButton) startView.findViewById(R.id.buttonPlay);
			TextView playTimeText = (TextView) startView.findViewById(R.id.playTime);
			// Remaining seconds are the length minus the elapsed time.
			int time = (int) (activity.collections.get(activity.startItem).getMusicPlayTime() - startTime);
			// The button switches state only when this row is the one marked as playing.
			if (activity.playingItem == activity.startItem) {
				playButton.start2();
			}
			// Progress is the elapsed share in percent: length 200 and elapsed 50 leave 150
			// remaining, so 100 - 75 = 25.
			int progress = (int) (100.0 - time * 100 / activity.collections.get(activity.startItem).getMusicPlayTime());
			// Out-of-range progress, such as an elapsed time beyond the length, leaves the row
			// untouched.
			if (progress < 0 || progress > 100) {
				return;
			}
			playTimeText.setText(time / 60 + ":" + String.format("%02d", time % 60));
			playButton.cusview.setProgress(progress);
		}
	}
}
