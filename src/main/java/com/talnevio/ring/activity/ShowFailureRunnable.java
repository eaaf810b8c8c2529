package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback when the request fails; sets the error label text and makes
 * refreshText visible.
 */
class ShowFailureRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	
	ShowFailureRunnable(RingtoneBoxCMCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		callback.activity.myRingText.setText("获取出错");
		callback.activity.refreshText.setVisibility(View.VISIBLE);
	}
}
