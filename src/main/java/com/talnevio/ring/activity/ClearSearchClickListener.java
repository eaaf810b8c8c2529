/*
 * Resets the contact search: it empties the search box, hides the clear control, refills
 * displayedContacts with every loaded contact and sends message 100 so SetActivityHandler redraws
 * the list.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener
{
	final ContactsRingtoneSetActivity activity;

	ClearSearchClickListener(ContactsRingtoneSetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.searchEdit.setText("");
		activity.clearTextView.setVisibility(View.GONE);
		activity.displayedContacts.clear();
		activity.displayedContacts.addAll(activity.allContacts);
		activity.contactsHandler.sendEmptyMessage(100);
	}
}
