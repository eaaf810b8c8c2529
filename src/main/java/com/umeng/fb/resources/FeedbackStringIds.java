/*
 * Each method passes a fixed name to Res.a(c).f, the same accessor XpStringIds uses, and returns
 * the int; nothing is cached in this class, so each call repeats Res.a with the Context given.
 */
package com.umeng.fb.resources;

import android.content.Context;

import com.umeng.common.Res;

public class FeedbackStringIds {

	public static int contactUpdateAt(Context c) {
		return Res.a(c).f("umeng_fb_contact_update_at");
	}
	
	public static int notificationTickerText(Context c) {
		return Res.a(c).f("umeng_fb_notification_ticker_text");
	}
	
	public static int notificationContentFormatterSingleMsg(Context c) {
		return Res.a(c).f("umeng_fb_notification_content_formatter_single_msg");
	}
	
	public static int notificationContentFormatterMultipleMsg(Context c) {
		return Res.a(c).f("umeng_fb_notification_content_formatter_multiple_msg");
	}
}
