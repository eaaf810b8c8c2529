/*
 * Delivers load-finished results to the DIY contacts screen on the handler's thread. Message 100
 * stops the progress animation and shows either the no-results view or the refreshed contact list;
 * other message codes are ignored.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class DiyActivityHandler extends Handler
{
	/**
	 * Held weakly so a queued message does not keep a closed activity reachable; once it has been
	 * collected, messages are dropped.
	 */
	private WeakReference<ContactsRingtoneDiyActivity> activityRef;

	public DiyActivityHandler(ContactsRingtoneDiyActivity activity)
	{
		this.activityRef = new WeakReference<ContactsRingtoneDiyActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		ContactsRingtoneDiyActivity activity = activityRef.get();
		if (activity == null)
		{
			return;
		}
		switch (msg.what)
		{
			case 100:
				activity.progressImg.clearAnimation();
				activity.progressView.setVisibility(View.GONE);
				if (activity.displayContacts.size() == 0)
				{
					activity.listView.setVisibility(View.GONE);
					activity.noResultsView.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.contactsAdapter.notifyDataSetChanged();
					activity.noResultsView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
}
