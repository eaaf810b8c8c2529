/*
 * Back button for the music selector. On tab 1 or 2 while that tab's selectMode is on, it only
 * leaves selection mode; in every other case it pops the activity.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SelectorBackClickListener implements android.view.View.OnClickListener
{
	final DiyMusicSelectorActivity activity;

	SelectorBackClickListener(DiyMusicSelectorActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (activity.currentTab == 1 || activity.currentTab == 2)
		{
			if (activity.selectMode[activity.currentTab])
			{
				activity.cancelSelection();
			}
			else
			{
				activity.activityManager.popActivity(activity);
			}
		}
		else
			activity.activityManager.popActivity(activity);
	}
}
