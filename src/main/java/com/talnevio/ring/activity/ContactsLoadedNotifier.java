package com.talnevio.ring.activity;

import java.util.Collections;

/**
 * Posted after loading, so the shown list is filled and querySetupState runs on the handler's thread.
 */
class ContactsLoadedNotifier implements Runnable
{
	final LoadContactsThread loader;

	ContactsLoadedNotifier(LoadContactsThread loader)
	{
		this.loader = loader;
	}

	public void run()
	{
		// displayContacts, the adapter's list, is rebuilt from scratch on the UI thread.
		loader.activity.displayContacts.clear();
		loader.activity.displayContacts.addAll(loader.activity.allContacts);
		Collections.sort(loader.activity.displayContacts, loader.activity.pinyinComparator);
		loader.activity.querySetupState();
	}
}
