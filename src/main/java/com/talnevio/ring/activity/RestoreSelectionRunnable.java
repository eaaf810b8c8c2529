/*
 * Posted by SetActivityHandler 200 ms after a tapped index letter has no matching contacts, to put
 * the quick selector back on its last selected position.
 */
package com.talnevio.ring.activity;

class RestoreSelectionRunnable implements Runnable
{
	final SetActivityHandler handler;
	private final ContactsRingtoneSetActivity activity;

	RestoreSelectionRunnable(SetActivityHandler handler, ContactsRingtoneSetActivity activity)
	{
		this.handler = handler;
		this.activity = activity;
	}

	public void run()
	{
		activity.quickSelector.setSelection(activity.quickSelector.getLastSelectPosition());
	}
}
