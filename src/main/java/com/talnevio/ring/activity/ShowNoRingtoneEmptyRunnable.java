package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback when S001 arrives with an empty message; shows the not-yet-set
 * text and hides refreshText.
 */
class ShowNoRingtoneEmptyRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	
	ShowNoRingtoneEmptyRunnable(RingtoneBoxCMCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		callback.activity.myRingText.setText("尚未设置彩铃");
		callback.activity.refreshText.setVisibility(View.GONE);
	}
}
