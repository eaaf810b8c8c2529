package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback when a found tone has an empty name; shows the not-yet-set text
 * and hides refreshText.
 */
class ShowNoRingtoneRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	
	ShowNoRingtoneRunnable(RingtoneBoxCMCallback callback)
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
