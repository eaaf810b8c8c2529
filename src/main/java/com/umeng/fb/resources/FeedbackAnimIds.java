/*
 * Each method hands one fixed name to Res.a(c).a and returns the int; no state is kept, so every
 * call repeats Res.a with the given Context.
 */
package com.umeng.fb.resources;

import android.content.Context;

import com.umeng.common.Res;

public class FeedbackAnimIds {

	public static int slideInFromLeft(Context c) {
		return Res.a(c).a("umeng_fb_slide_in_from_left");
	}

	public static int slideInFromRight(Context c) {
		return Res.a(c).a("umeng_fb_slide_in_from_right");
	}

	public static int slideOutFromLeft(Context c) {
		return Res.a(c).a("umeng_fb_slide_out_from_left");
	}

	public static int slideOutFromRight(Context c) {
		return Res.a(c).a("umeng_fb_slide_out_from_right");
	}
}
