/*
 * Loads the phone book for the set-ringtone screen off the UI thread. Each row that has a number
 * becomes a Contacts entry with a digit-only number, a display name and a pinyin spelling, plus a
 * label for the contact's custom ringtone unless ringtoneGift is set. The list is sorted with
 * pinyinComparator, then a task posted to contactsHandler filters it by the search box and sends
 * message 100 to SetActivityHandler.
 */
package com.talnevio.ring.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加载联系人任务
 */
class LoadSetContactsThread extends Thread
{
	final ContactsRingtoneSetActivity activity;

	LoadSetContactsThread(ContactsRingtoneSetActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Rebuilds allContacts from the phone book, optionally with each contact's custom ringtone
	 * name. Then, on the UI thread, it rebuilds displayedContacts from the current search text and
	 * sends message 100.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void run()
	{
		// Cleared first so that a reload replaces the previous result rather than appending to it.
		activity.allContacts.clear();
		ContentResolver resolver = activity.getContentResolver();
		Cursor cursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]
				{ ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID },
				null, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())//循环读取联系人
			{
				// Leaves the loop once the activity is destroyed; the rows read so far are still
				// sorted and posted.
				if (activity.destroyed)
				{
					break;
				}
				// The try covers one row: an exception logs its message and drops only that
				// contact, and reading continues with the next row.
				try
				{
					Contacts contacts = new Contacts();
					int columnIndex = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					String tel = cursor.getString(columnIndex);
					// 如果号码为空，不添加到名单
					if (!ToolsUtil.isStringNullOrEmpty(tel))
					{
						Pattern p = Pattern.compile("[^0-9]");
						Matcher m = p.matcher(tel);
						// 去掉所有非数字的字符
						tel = m.replaceAll("");
						long id = cursor.getLong(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
						String name = cursor.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						contacts.setTel(tel);
						contacts.setId(id);
						// 如果姓名为空，设置为未知姓名
						contacts.setName(ToolsUtil.isStringNullOrEmpty(name) ? "未知姓名" : cursor.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
						// 将姓名转换成字母（拼音）
						contacts.setNameSpelling(activity.pinyinParser.getSpelling(contacts
								.getName()));
						// 获取该联系人的设置铃声
						if (!activity.ringtoneGift)
						{
							// Queried by the row's CONTACT_ID, so a contact with several numbers
							// is looked up once per number row.
							Cursor cursor2 = resolver.query(ContactsContract.Contacts.CONTENT_URI,
									new String[]
									{ ContactsContract.Contacts._ID,
											ContactsContract.Contacts.CUSTOM_RINGTONE }, "_id="
											+ contacts.getId(), null, null);
							try
							{
							String currentRing = "";
							// currentRing ends up empty when no custom ringtone is set, a name
							// derived through FileUtil from ringtoneUtil's result when one is
							// found, or the unknown-ringtone label otherwise.
							if (cursor2 != null)
							{
								cursor2.moveToFirst();
								currentRing = cursor2.getString(cursor2
										.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
								// 提取铃声显示名称
								if (!ToolsUtil.isStringNullOrEmpty(currentRing))
								{
									// 如果该联系人启动单独设置响铃，则获取其设置铃声
									String ringName = activity.ringtoneUtil.getRingName(Uri
											.parse(currentRing));
									if (!ToolsUtil.isStringNullOrEmpty(ringName))
									{
										currentRing = FileUtil
												.getFileNameExceptExtision(FileUtil
														.getFullFileNameFromAbsolutePath(ringName));
									}
									else
									{
										// 若找不到名称，将铃声显示为未知铃声
										currentRing = "未知铃声";
									}
								}
							}
							// The system default ringtone's name goes through the same FileUtil
							// steps, so the comparison below is like for like; a match relabels
							// the contact as using the system ringtone.
							String defaultRingString = FileUtil
									.getFileNameExceptExtision(FileUtil
											.getFullFileNameFromAbsolutePath(activity.ringtoneUtil
													.getRingName(activity.ringtoneUtil
															.getRingtoneUri())));
							// 设置铃声与系统默认铃声相同时，显示为系统来电铃声
							if (!ToolsUtil.isStringNullOrEmpty(defaultRingString)
									&& defaultRingString.equals(currentRing))
							{
								currentRing = "系统来电铃声";
							}
							LogUtil.info("currentRingtone=" + currentRing);
							contacts.setCurrentRingtone(currentRing);
							}
							finally
							{
								// Closed in finally so the per-contact cursor is released even
								// when reading its column throws.
								if (cursor2 != null)
									cursor2.close();
							}
						}
						contacts.setAppInstalled(false);
						activity.allContacts.add(contacts);
					}
				}
				catch (Exception e)
				{
					LogUtil.error(e.getMessage());
				}
			}
			// Sorting here, before the post, keeps both branches below in pinyin order, since they
			// copy or filter allContacts without sorting again.
			Collections.sort(activity.allContacts, activity.pinyinComparator);
			cursor.close();
		}
		// The adapter's list and the search text are read and changed on the UI thread.
		activity.contactsHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on contactsHandler's thread after loading. Unlike SearchClickListener, this
				// filter compares the raw search text against names only, case-sensitively; pinyin
				// spellings and numbers are not searched here.
				activity.displayedContacts.clear();
				// 先判断当前没有搜索信息
				if (ToolsUtil.isStringNullOrEmpty(activity.searchEdit.getText().toString()))
				{
					activity.displayedContacts.addAll(activity.allContacts);
				}
				else
				{
					// 根据搜索内容过滤
					for (Contacts contactsBean : activity.allContacts)
					{
						if (contactsBean.getName().contains(activity.searchEdit.getText().toString()))
						{
							activity.displayedContacts.add(contactsBean);
						}
					}
				}
				activity.contactsHandler.sendEmptyMessage(100);
			}
		});
	}
}
