package com.talnevio.ring.activity;

import android.view.View;

/**
 * Posted by RingtoneBoxCMCallback when S002 says the phone number does not exist; shows the error
 * text and refreshText.
 */
class ShowNotExistErrorRunnable implements Runnable {
	final RingtoneBoxCMCallback callback;
	
	ShowNotExistErrorRunnable(RingtoneBoxCMCallback callback)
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
