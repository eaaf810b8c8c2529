/*
 * Submits the ringtone-setting request. It joins the distinct contact ids of the selected contacts
 * into a comma list, wraps the music's details in a DownloadRingModel and starts the download
 * service with both, then shows a toast and closes the screen. Any exception, including the one an
 * empty selection causes, is logged and reported with a failure toast.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

class SetRingtoneClickListener implements View.OnClickListener
{
	final ContactsRingtoneSetActivity activity;

	SetRingtoneClickListener(ContactsRingtoneSetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		try
		{
			String ids = "";
			List<Contacts> contactsBeans = new ArrayList<Contacts>();
			contactsBeans.addAll(activity.contactsAdapter.getSelected());
			List<Long> contactIds = new ArrayList<Long>();
			// Several selected numbers can belong to one contact, so ids are de-duplicated in
			// selection order; e.g. ids 12, 12, 7 give "12,7" once the trailing comma is cut.
			for (Contacts bean : contactsBeans)
			{
				if (!contactIds.contains(bean.getId()))
				{
					contactIds.add(bean.getId());
				}
			}
			for (Long bean : contactIds)
			{
				ids = ids + bean + ",";
			}
			// With nothing selected ids is empty, and substring(0, -1) throws, which lands in the
			// catch below.
			ids = ids.substring(0, ids.length() - 1);
			LogUtil.info("ids=" + ids);
			DownloadRingModel model = new DownloadRingModel(activity.musicInfo.getMusicName(),
					activity.musicInfo.getUuid(), activity.musicInfo.getChinaTelecom(),
					activity.musicInfo.getChinaMobile(), activity.musicInfo.getChinaTelecomPayType(), activity.musicInfo.getChinaMobilePayType(),
					activity.musicInfo.getAuthor(), activity.musicInfo.getShortURL(), activity.musicInfo.getSize());
			// setPackage limits the service intent to this app's own package.
			Intent intent = new Intent("com.talnevio.downloadService").setPackage(activity.getPackageName());
			intent.putExtra("bean", model);
			intent.putExtra("ids", ids);
			// 提交下载任务，开启service下载铃声
			activity.startService(intent);
			// 通知用户设置请求提交成功
			ToolsUtil.makeToast(activity, "设置请求已提交，请耐心等待铃声下载并设置完成");
			// 关闭窗口
			activity.activityManager.popActivity(activity);
		}
		catch (Exception e)
		{
			LogUtil.error(e.getMessage());
			// 通知用户设置请求未能提交
			ToolsUtil.makeToast(activity, "设置请求提交失败，请确认已选择联系人后重试");
		}
	}
}
