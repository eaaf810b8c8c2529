/*
 * Puts the current track's row into its prepared state: the full length is shown as m:ss, the
 * progress ring is reset, and then the button enters its prepared state.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PlayButton;

class ShowPlayingViewRunnable implements Runnable {

	final MusicMenuDetailActivity activity;

	ShowPlayingViewRunnable(MusicMenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LogUtil.error("调用开始播放");
		// Only a valid index inside the visible range is drawn; otherwise nothing changes.
		if (activity.startItem >= 0 && activity.startItem < activity.collections.size()
				&& activity.startItem <= activity.listView.getLastVisiblePosition()
				&& activity.startItem >= activity.listView.getFirstVisiblePosition()) {
			View startView = activity.listView.getChildAt(activity.startItem - activity.listView.getFirstVisiblePosition());
			// getChildAt returns null when the offset has no child, so the run stops early.
			if (startView == null) {
				LogUtil.error("startView==null");
				return;
			}
			PlayButton playButton = (PlayButton) startView.findViewById(R.id.buttonPlay);
			TextView playTimeText = (TextView) startView.findViewById(R.id.playTime);
			int playTime = (int) activity.collections.get(activity.startItem).getMusicPlayTime();
			playTimeText.setText((playTime / 60) + ":" + String.format("%02d", playTime % 60));
			// The ring is reset before prepared() so no earlier progress remains on it.
			playButton.cusview.reset();
			LogUtil.info("prepared, startItem=" + activity.startItem);
			playButton.prepared();
		}
	}
}
