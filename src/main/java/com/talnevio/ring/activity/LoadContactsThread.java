/*
 * Reads the phone rows from the contacts provider on a background thread. Each row that has a
 * number becomes a Contacts entry with a digit-only number, a display name and its pinyin
 * spelling, and is appended to the DIY activity's allContacts. A single post to contactsHandler
 * then hands the result to the UI side, and that post also happens when reading stops early
 * because the activity was destroyed.
 */
package com.talnevio.ring.activity;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.talnevio.ring.model.Contacts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加载联系人方法，加载完成后调用以确定设置铃声主页面的功能显示
 */
class LoadContactsThread extends Thread
{
	/**
	 * allContacts, written by this thread, is read and changed on the activity's handler thread;
	 * nothing here synchronizes access.
	 */
	final ContactsRingtoneDiyActivity activity;

	LoadContactsThread(ContactsRingtoneDiyActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread. It fills allContacts, then posts to contactsHandler, whose
	 * ContactsLoadedNotifier copies it into displayContacts and runs querySetupState.
	 */
	public void run()
	{
		Cursor cursor = activity.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]
						{ ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
								ContactsContract.CommonDataKinds.Phone.NUMBER,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID },
				null, null, null);
		// A null cursor skips reading but still reaches the post below, so the notifier runs on an
		// empty list.
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				if (activity.destroyed)
				{
					break;
				}
				Contacts contacts = new Contacts();
				String tel = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Rows with no number are dropped entirely; the placeholder set here is never
				// added to the list.
				if (TextUtils.isEmpty(tel))
				{
					contacts.setTel("");
					continue;
				}
				else
				{
					// Strips every non-digit, e.g. "+86 138-0000-1111" becomes "8613800001111";
					// SetupMobileCallback later matches these strings exactly.
					Pattern p = Pattern.compile("[^0-9]");
					Matcher m = p.matcher(tel);
					tel = m.replaceAll("");
				}
				long id = cursor.getLong(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				String name = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				contacts.setTel(tel);
				contacts.setId(id);
				contacts.setName(TextUtils.isEmpty(name) ? "未知姓名" : cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
				contacts.setNameSpelling(activity.pinyinParser
						.getSpelling(contacts.getName()));
				contacts.setAppInstalled(false);
				activity.allContacts.add(contacts);
			}
			cursor.close();
		}
		activity.contactsHandler.post(new ContactsLoadedNotifier(this));
	}
}
