/*
 * Back button for the set-ringtone screen; it pops that activity from activityManager with no
 * other cleanup.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SetBackClickListener implements View.OnClickListener
{
	final ContactsRingtoneSetActivity activity;

	SetBackClickListener(ContactsRingtoneSetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.activityManager.popActivity(activity);
	}
}
