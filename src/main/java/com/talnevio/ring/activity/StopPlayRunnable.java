package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Looper;

import com.talnevio.ring.player.PlaybackState;

/**
 * Stops playback, marks the adapter as stopped, and then refreshes it.
 */
class StopPlayRunnable implements Runnable{
	
	final SearchListActivity activity;

	StopPlayRunnable(SearchListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// runs off the main thread, so it prepares its own looper
		Looper.prepare();
		PlaybackState.getPlayer(activity).stopPlay();
		activity.adapter.setRefreshPending(true);
		// The refresh is posted through activity.handler, so the adapter update runs on that
		// handler's thread, after setRefreshPending.
		activity.handler.post(new SearchListPostRunnable(this));
		// end the loop once the messages queued so far have run
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		});
		Looper.loop();
	}
	
}
