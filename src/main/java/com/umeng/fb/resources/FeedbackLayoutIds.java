/*
 * Each method hands a fixed name to Res.a(c).d and returns the int; no state is kept, so the
 * Context argument is the only input that varies between calls.
 */
package com.umeng.fb.resources;

import android.content.Context;

import com.umeng.common.Res;

public class FeedbackLayoutIds {
	
	public static int activityContact(Context c) {
		return Res.a(c).d("umeng_fb_activity_contact");
	}

	public static int activityConversation(Context c) {
		return Res.a(c).d("umeng_fb_activity_conversation");
	}
	
	public static int listItem(Context c) {
		return Res.a(c).d("umeng_fb_list_item");
	}

	public static int listHeader(Context c) {
		return Res.a(c).d("umeng_fb_list_header");
	}
}
