/*
 * Handles UI messages for the set-ringtone contacts screen. Message 100, sent after loading or
 * searching, hides the progress view and shows either the empty view or the refreshed list,
 * enabling the OK button and syncing the quick selector. A letter message from QuickSelector jumps
 * the list to that letter's section, or shows a toast and restores the previous selection when the
 * section is absent.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.QuickSelector;

import java.lang.ref.WeakReference;
import java.util.Locale;

@SuppressLint("HandlerLeak")
class SetActivityHandler extends Handler
{
	/**
	 * Weak, so queued or delayed messages do not keep a finished activity reachable; they are
	 * dropped once it is gone.
	 */
	private WeakReference<ContactsRingtoneSetActivity> activityRef;

	public SetActivityHandler(ContactsRingtoneSetActivity activity)
	{
		this.activityRef = new WeakReference<ContactsRingtoneSetActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		ContactsRingtoneSetActivity activity = activityRef.get();
		if (activity == null)
		{
			return;
		}
		switch (msg.what)
		{
			case 100: // 加载完成
				activity.progressImage.clearAnimation();
				activity.progressView.setVisibility(View.GONE);
				if (activity.displayedContacts.size() == 0)
				{
					activity.setOkButtonEnabled(true);
					activity.contactsList.setVisibility(View.GONE);
					activity.noResourcesView.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.contactsAdapter.notifyDataSetChanged();
					activity.setOkButtonEnabled(true);
					activity.noResourcesView.setVisibility(View.GONE);
					activity.contactsList.setVisibility(View.VISIBLE);
					activity.quickSelector.setEnabled(true);
					// 判断记录的索引位置是否为未选中状态
					if (activity.quickSelector.getLastSelectPosition() == -1)
					{
						// 根据当前列表的第一项初始化设置当前选中索引
						String header = ((Contacts) activity.displayedContacts.get(0)).getNameSpelling()
								.substring(0, 1).toUpperCase(Locale.getDefault());
						// The index comes from the first shown contact's spelling: "zhang san"
						// gives "Z", index 25, and a spelling that starts with a digit or symbol
						// gives "#", index 26.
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
					else
					{
						// 恢复选中选项
						activity.quickSelector.setSelection(activity.quickSelector
								.getLastSelectPosition());
					}
					activity.updateOkButtonText(0);
				}
				break;
			case QuickSelector.MSG_LETTER:
				// 获取点中字符串的第一个字符
				char letter = String.valueOf(msg.obj).charAt(0);
				// 获取该字符对应的位置
				int pos = activity.contactsAdapter.getPositionForSection(letter);
				// 如果列表中有该选项
				if (pos != -1)
				{
					activity.contactsList.setSelection(pos);
				}
				else
				{
					ToolsUtil.makeToast(activity, "找不到 \"" + msg.obj + "\" 项的数据");
					// Reselects the last recorded position after 200 ms through
					// RestoreSelectionRunnable.
					postDelayed(new RestoreSelectionRunnable(this, activity), 200);
				}
				break;
		}
	}
}
