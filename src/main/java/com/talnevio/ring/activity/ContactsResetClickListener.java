/*
 * Resets the contact search. It clears the search box, then rebuilds the displayed list from every
 * contact. Contacts whose number is in the installed-numbers set come first, then the rest, each
 * group sorted with the pinyin comparator. Message 100 to the contacts handler then triggers the
 * list redraw.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.LogUtil;

import java.util.Collections;

class ContactsResetClickListener implements View.OnClickListener {
	final ContactsRingtoneDiyActivity activity;

	ContactsResetClickListener(ContactsRingtoneDiyActivity contactsringtonediyactivity) {
		activity = contactsringtonediyactivity;
	}

	@Override
	public void onClick(View view) {
		activity.searchEdit.setText("");
		activity.clearText.setVisibility(View.GONE);
		// The two group lists and the display list are emptied first, so repeated resets never
		// duplicate entries.
		activity.contactsWithApp.clear();
		activity.contactsWithoutApp.clear();
		activity.displayContacts.clear();
		for (int i = 0; i < activity.allContacts.size(); i++) {
			Contacts tmp = activity.allContacts.get(i);
			LogUtil.error(tmp.getTel());
			// The installed flag is rewritten on every contact, so a flag left by an earlier pass
			// is overwritten to match the current set.
			if (activity.installedNumbers.contains(tmp.getTel())) {
				tmp.setAppInstalled(true);
				activity.contactsWithApp.add(tmp);
			} else {
				tmp.setAppInstalled(false);
				activity.contactsWithoutApp.add(tmp);
			}
		}
		Collections.sort(activity.contactsWithApp, activity.pinyinComparator);
		Collections.sort(activity.contactsWithoutApp, activity.pinyinComparator);
		activity.displayContacts.addAll(activity.contactsWithApp);
		activity.displayContacts.addAll(activity.contactsWithoutApp);
		activity.contactsHandler.sendEmptyMessage(100);
	}
}
