package com.talnevio.ring.activity;

/**
 * Posted after loading, so querySetupState runs on the handler's thread.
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
		loader.activity.querySetupState();
	}
}
