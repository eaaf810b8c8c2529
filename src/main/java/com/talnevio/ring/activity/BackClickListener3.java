/*
 * Back-button handler for the music menu detail screen: it stops any playback, then removes the
 * activity from activityStack.
 */
package com.talnevio.ring.activity;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	final MusicMenuDetailActivity activity;
	BackClickListener3(MusicMenuDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		if(activity.player != null){
			activity.player.stopPlay();
		}
		activity.activityStack.popActivity(activity);
	}
	
}
