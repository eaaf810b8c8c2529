package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/** "Contact ringtones" of CurrentRingtoneActivity: opens the contacts ringtone screen. */
class ContactsRingClickListener implements View.OnClickListener {

	final CurrentRingtoneActivity activity;

	ContactsRingClickListener(CurrentRingtoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ContactsRingtoneSetActivity.class);
		intent.putExtra("showMenu", false);
		activity.startActivity(intent);
	}
}
