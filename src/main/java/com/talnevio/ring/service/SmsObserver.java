package com.talnevio.ring.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the SMS provider while the login dialog is open. On each change it reads the newest
 * inbox message from sender that contains keyword and posts its code to the handler like
 * SmsReceiver does; a code already posted is not posted again.
 */
public class SmsObserver extends ContentObserver {
	private static final Uri INBOX = Uri.parse("content://sms/inbox");

	private final Context context;
	private final String sender;
	private final String keyword;
	private final Handler handler;
	private String lastCode;

	public SmsObserver(Context context, String sender, String keyword, Handler handler) {
		super(handler);
		this.context = context;
		this.sender = sender;
		this.keyword = keyword;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(INBOX, new String[] { "address", "body" },
					"address like ? and body like ?", new String[] { "%" + sender + "%", "%" + keyword + "%" },
					"date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String code = SmsReceiver.findCode(sender, keyword, cursor.getString(0), cursor.getString(1));
				if (code != null && !code.equals(lastCode)) {
					lastCode = code;
					handler.obtainMessage(SmsReceiver.MSG_SMS_CODE, code).sendToTarget();
				}
			}
		} catch (RuntimeException e) {
			// No SMS provider or no permission to read it: the code is typed by hand.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
