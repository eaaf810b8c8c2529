/*
 * In edit mode the back button leaves edit mode instead of closing the screen; otherwise
 * appManager pops the activity.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingtoneBoxBackListener implements View.OnClickListener
{
	final MyRingtoneBoxActivity activity;
	
	RingtoneBoxBackListener(MyRingtoneBoxActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if (activity.isEditMode)
		{
			activity.exitEditMode();
		}
		else
		{
			activity.appManager.popActivity(activity);
		}
	}
}
