/*
 * Handles a tap on one contact row. If the contact has a phone number, it broadcasts that number
 * under the "ringtoneGift_phone" extra and closes the hosting activity; otherwise it only shows a
 * toast.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.ContactsRingtoneSetActivity;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.ToolsUtil;

class ContactClickListener implements View.OnClickListener {
	final ContactsSelectAdapter owner;
	
	private final Contacts contact;

	ContactClickListener(ContactsSelectAdapter owner, Contacts contact) {
		this.owner = owner;
		
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if(ToolsUtil.isStringNullOrEmpty(contact.getTel())){
			ToolsUtil.makeToast(owner.context, "该联系人无有效的号码");
		}else{
			Intent intent = new Intent("com.talnevio.ringtoneGiftSelected");
			intent.putExtra("ringtoneGift_phone", contact.getTel());
			owner.context.sendBroadcast(intent);
			((ContactsRingtoneSetActivity) owner.context).finish();
		}
	}

}
