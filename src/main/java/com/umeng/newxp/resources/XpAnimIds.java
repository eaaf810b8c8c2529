/*
 * Each method passes a fixed name to Res.a(c).a, the same accessor FeedbackAnimIds uses, and
 * returns the int; no field holds results, so each call repeats the work.
 */
package com.umeng.newxp.resources;

import android.content.Context;

import com.umeng.common.Res;

public class XpAnimIds {

	public static int pushUpIn(Context c) {
		return Res.a(c).a("umeng_xp_push_up_in");
	}

	public static int pushUpOut(Context c) {
		return Res.a(c).a("umeng_xp_push_up_out");
	}
	
	public static int progressbar(Context c) {
		return Res.a(c).a("umeng_xp_progressbar");
	}
	
	public static int slideInFromBottom(Context c) {
		return Res.a(c).a("umeng_xp_slide_in_from_bottom");
	}
	
	public static int slideOutFromTop(Context c) {
		return Res.a(c).a("umeng_xp_slide_out_from_top");
	}
}
