package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback for the S002 no-default-tone message; shows the not-yet-set text
 * and hides refreshText.
 */
class ShowNoDefaultRingtoneRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	
	ShowNoDefaultRingtoneRunnable(RingtoneBoxCMCallback callback)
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
