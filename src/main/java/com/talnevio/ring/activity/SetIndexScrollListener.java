/*
 * Keeps the quick selector in step with the set-ringtone list while the user scrolls.
 * onScrollStateChanged sets searchActive for any non-idle state, and onScroll then selects the
 * index of the first visible contact's initial, with A to Z as 0 to 25 and anything else as 26.
 */
package com.talnevio.ring.activity;

import android.widget.AbsListView;

import com.talnevio.ring.model.Contacts;

import java.util.Locale;

class SetIndexScrollListener implements AbsListView.OnScrollListener
{
	final ContactsRingtoneSetActivity activity;

	SetIndexScrollListener(ContactsRingtoneSetActivity activity)
	{
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
		// 如果滚动中
		if (activity.searchActive)
		{
			// Skips list positions that have no matching entry in displayedContacts.
			if (firstVisibleItem >= 0 && firstVisibleItem < activity.displayedContacts.size())
			{
				// 跟随改变角标指示选中
				// 获取当前显示的name的第一个字符
				String header = ((Contacts) activity.displayedContacts.get(firstVisibleItem)).getNameSpelling()
						.substring(0, 1).toUpperCase(Locale.getDefault());
				// 先转换成大写，避免小写或特殊字符
				if (!header.matches("[A-Z]"))
				{ // 非字母，替换为#
					header = "#";
				}
				if (!"#".equals(header))
				{
					activity.quickSelector.setSelection(header.charAt(0) - 'A');
				}
				else
				{
					activity.quickSelector.setSelection(26);
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 滚动时为true，开启联动
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			activity.searchActive = true;
		}
		else
		{
			activity.searchActive = false;
		}
	}

}
