package com.talnevio.ring.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the login code from an incoming SMS: a message whose sender number contains sender and
 * whose text contains keyword (the app's signature) has its first run of 4 to 8 digits posted to
 * the handler as message 1000060 with the code as obj, which LoginDialog types in and submits.
 */
public class SmsReceiver extends BroadcastReceiver {
	public static final int MSG_SMS_CODE = 1000060;
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	private final String sender;
	private final String keyword;
	private final Handler handler;

	public SmsReceiver(String sender, String keyword, Handler handler) {
		this.sender = sender;
		this.keyword = keyword;
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		String address = null;
		for (SmsMessage message : messages) {
			if (message == null) {
				continue;
			}
			address = message.getOriginatingAddress();
			body.append(message.getMessageBody());
		}
		String code = findCode(sender, keyword, address, body.toString());
		if (code != null) {
			handler.obtainMessage(MSG_SMS_CODE, code).sendToTarget();
		}
	}

	/** @return the code, or null when the message is not the app's login SMS */
	static String findCode(String sender, String keyword, String address, String body) {
		if (address == null || body == null || !address.contains(sender) || !body.contains(keyword)) {
			return null;
		}
		Matcher matcher = CODE_PATTERN.matcher(body);
		return matcher.find() ? matcher.group() : null;
	}
}
