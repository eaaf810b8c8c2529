/*
 * Runs a contact search when the search button is tapped. It hides the soft keyboard, then
 * rebuilds displayedContacts from allContacts and sends message 100 so SetActivityHandler redraws;
 * an empty query restores the full list. Any exception is logged, and no redraw message is sent.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.Collections;
import java.util.Locale;

class SearchClickListener implements View.OnClickListener
{
	final ContactsRingtoneSetActivity activity;

	SearchClickListener(ContactsRingtoneSetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		LogUtil.error("执行search");
		try
		{
			if (activity.inputMethodManager.isActive())
			{
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.searchButton.getWindowToken(), 0); // 强制隐藏键盘
			}
			if (!ToolsUtil.isStringNullOrEmpty(activity.searchEdit.getText().toString()))
			{
				activity.displayedContacts.clear();
				// A contact matches when the query is found, ignoring case, in its name or in its
				// spelling with spaces removed, or literally in its digit-only number; e.g. "ngsa"
				// matches the spelling "zhang san" through "zhangsan". Each contact is added at
				// most once.
				for (Contacts contactsBean : activity.allContacts)
				{
					if (contactsBean.getName().toLowerCase(Locale.getDefault())
							.contains(activity.searchEdit.getText().toString().toLowerCase(Locale.getDefault())))
					{
						activity.displayedContacts.add(contactsBean);
					}
					else
					{
						if (contactsBean
								.getNameSpelling().replace(" ", "").toLowerCase(Locale.getDefault())
								.contains(activity.searchEdit
										.getText().toString().toLowerCase(Locale.getDefault())))
						{
							activity.displayedContacts.add(contactsBean);
						}
						else
						{
							if (contactsBean.getTel().contains(activity.searchEdit.getText()
									.toString()))
							{
								activity.displayedContacts.add(contactsBean);
							}
						}
					}
				}
				if (activity.displayedContacts.size() != 0)
				{
					Collections.sort(activity.displayedContacts, activity.pinyinComparator);
				}
				// 切换后，某个字母可能对应位置发生变化，所以让所有索引都不选中
				activity.quickSelector.setSelection(-1);
				activity.contactsHandler.sendEmptyMessage(100);
			}
			else
			{
				activity.displayedContacts.clear();
				activity.displayedContacts.addAll(activity.allContacts);
				activity.contactsHandler.sendEmptyMessage(100);
			}
		}
		catch (Exception e)
		{
			LogUtil.error(e.getMessage());
		}
	}
}
