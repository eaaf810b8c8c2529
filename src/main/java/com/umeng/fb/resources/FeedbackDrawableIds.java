/*
 * Each method passes a fixed name to Res.a(c).c and returns the int, recomputed on every call
 * since nothing is stored.
 */
package com.umeng.fb.resources;

import android.content.Context;

import com.umeng.common.Res;

public class FeedbackDrawableIds {
	
	public static int replyRightBg(Context c) {
		return Res.a(c).c("umeng_fb_reply_right_bg");
	}

	public static int replyLeftBg(Context c) {
		return Res.a(c).c("umeng_fb_reply_left_bg");
	}

	public static int statusbarIcon(Context c) {
		return Res.a(c).c("umeng_fb_statusbar_icon");
	}
}
