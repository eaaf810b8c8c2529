package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback with a non-empty tone name, captured at construction, which it
 * puts in the label while hiding refreshText.
 */
class ShowRingtoneNameRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	private final String toneName;
	
	ShowRingtoneNameRunnable(RingtoneBoxCMCallback callback, String toneName)
	{
		this.callback = callback;
		this.toneName = toneName;
	}
	
	@Override
	public void run()
	{
		callback.activity.myRingText.setText(toneName);
		callback.activity.refreshText.setVisibility(View.GONE);
	}
}
