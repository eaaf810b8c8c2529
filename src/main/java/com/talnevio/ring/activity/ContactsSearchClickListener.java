/*
 * Runs a contact search from the button. It hides the soft keyboard, then filters by the typed
 * text. For null or empty input it restores every contact and posts message 100 to redraw the
 * list.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class ContactsSearchClickListener implements View.OnClickListener {
	final ContactsRingtoneDiyActivity activity;

	ContactsSearchClickListener(ContactsRingtoneDiyActivity contactsringtonediyactivity) {
		activity = contactsringtonediyactivity;
	}

	@Override
	public void onClick(View view) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchButton.getWindowToken(), 0);
		String str = activity.searchEdit.getEditableText().toString();
		if (!ToolsUtil.isStringNullOrEmpty(str)) {
			activity.filterContacts(str);
		} else {
			// Unlike the reset handler, this copies allContacts in their stored order, without
			// grouping by app installation or re-sorting.
			activity.displayContacts.clear();
			activity.displayContacts.addAll(activity.allContacts);
			activity.contactsHandler.sendEmptyMessage(100);
		}
	}
}
