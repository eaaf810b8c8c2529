package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback for any other non-S001 response; shows the error text and makes
 * refreshText visible.
 */
class ShowUnknownErrorRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	
	ShowUnknownErrorRunnable(RingtoneBoxCMCallback callback)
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
