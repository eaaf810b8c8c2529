package com.talnevio.ring.activity;

import android.app.Activity;
import android.view.View;

import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.widget.PlayButton;

/**
 * Title-bar play button of the screens that show the shared player in their title bar: pauses the
 * player while it plays and resumes it while it is paused; the button follows.
 */
class PlayButtonListener implements View.OnClickListener {

	final Activity activity;

	PlayButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PlayButton button = (PlayButton) v;
		PlayerManager player = PlayerManager.getInstance(activity);
		if (player.getPlayState() == 3) {
			player.pause();
			button.reset();
		} else if (player.getPlayState() == 2) {
			player.start();
			button.start();
			button.prepared();
		}
	}
}
