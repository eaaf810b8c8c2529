/*
 * Handles a tap on a contact in the contacts ringtone screen. A contact flagged as having the app
 * installed gets the selected music's short URL sent to their number. Any other contact gets an
 * SMS composer prefilled with an invitation and the download link. Each route logs an analytics
 * event tagged with its name.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.talnevio.ring.player.UrlConfig;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsRingtoneDiyActivity activity;

	ContactsItemClickListener(ContactsRingtoneDiyActivity contactsringtonediyactivity) {
		activity = contactsringtonediyactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Contacts contacts = (Contacts) adapterview.getItemAtPosition(position);
		if (contacts.isAppInstalled()) {
			ToolsUtil.makeToast(activity, "正在发送设置请求，请稍候...");
			// The activity's request URL picks the upload route. One specific endpoint sends
			// through uploadToAliyun and is logged as "recode". Any other URL goes through
			// pushRingtone and is logged as "music".
			if (activity.requestUrl.equals("https://iface.ringtone.example/iface/token/tb_push")) {
				MobclickAgent.onEvent(activity, "event_select_contacts", "recode");
				activity.uploadToAliyun(activity.musicInfo.getShortURL(), contacts.getTel());
			} else {
				MobclickAgent.onEvent(activity, "event_select_contacts", "music");
				activity.pushRingtone(activity.musicInfo.getShortURL(), contacts.getTel());
			}
		} else {
			MobclickAgent.onEvent(activity, "event_select_contacts", "sms");
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the contact
			// rather than sending at once, so the user still confirms the invite.
			String uriStr = "smsto:" + contacts.getTel();
			Uri uri = Uri.parse(uriStr);
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
			smsIntent.putExtra("sms_body",
				"我刚用过一个APP，叫“乐音宝”，还有点意思。设置手机铃音和彩铃都很方便，特别是其中的有声音乐杂志，听起来很舒服。你安装之后，登录一下，我可以给你传好听的MP3。点击这个链接就可以下载：" + UrlConfig.apkUrl);
			activity.startActivity(smsIntent);
		}
	}
}
