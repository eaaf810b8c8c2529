package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback when a successful response yields no tone; sets the error text
 * and makes refreshText visible.
 */
class ShowEmptyErrorRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	
	ShowEmptyErrorRunnable(RingtoneBoxCMCallback callback)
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
