/*
 * Closes the magazine screen on click by asking the activity's appManager to pop it.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MagazineBackListener implements View.OnClickListener
{
	final MyMagazineActivity activity;
	
	MagazineBackListener(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.appManager.popActivity(activity);
	}
}
