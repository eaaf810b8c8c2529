/*
 * Runs when a track ends on the detail screen: resets the finished row and, while the activity is
 * active, moves on to the next track.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PlayButton;

class PlayCompletionRunnable implements Runnable {

	final MusicMenuDetailActivity activity;

	PlayCompletionRunnable(MusicMenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Rows are touched only when startItem is a valid index within the visible range; the
		// child index is its offset from the first visible row.
		if (activity.startItem >= 0 && activity.startItem < activity.collections.size()
				&& activity.startItem <= activity.listView.getLastVisiblePosition()
				&& activity.startItem >= activity.listView.getFirstVisiblePosition()) {
			View startView = activity.listView.getChildAt(activity.startItem - activity.listView.getFirstVisiblePosition());
			PlayButton playButton = (PlayButton) startView.findViewById(R.id.buttonPlay);
			TextView playTimeText = (TextView) startView.findViewById(R.id.playTime);
			int playTime = (int) activity.collections.get(activity.startItem).getMusicPlayTime();
			// Shows the full length as m:ss, e.g. 125 s gives 2:05.
			playTimeText.setText((playTime / 60) + ":" + String.format("%02d", playTime % 60));
			LogUtil.info("reset, startItem=" + activity.startItem);
			playButton.reset();
		}
		if (activity.active) {
			activity.startItem++;
			activity.playing = true;
			activity.autoPlay = true;
			// Past the last track nothing is posted, so autoplay stops there.
			if (activity.startItem < activity.collections.size()) {
				if (activity.startItem >= 0 && activity.startItem < activity.collections.size()
						&& activity.startItem <= activity.listView.getLastVisiblePosition()
						&& activity.startItem >= activity.listView.getFirstVisiblePosition()) {
					activity.resetPlayItem();
				}
				LogUtil.error("stopPlay 准备执行 runnable");
				activity.playHandler.post(activity.playRunnable);
			}
		} else {
			// When inactive, -1 marks that no track is selected.
			activity.startItem = -1;
		}
	}
}
