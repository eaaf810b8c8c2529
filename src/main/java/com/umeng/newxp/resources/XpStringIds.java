/*
 * Each method passes a fixed name to Res.a(c).f, as FeedbackStringIds does, and returns the int;
 * nothing is stored, so each call repeats Res.a.
 */
package com.umeng.newxp.resources;

import android.content.Context;

import com.umeng.common.Res;

public class XpStringIds {
	
	/**
	 * The four action methods differ only in the last part of their literal, so each passes its
	 * own name.
	 */
	public static int actionOpen(Context c) {
		return Res.a(c).f("umeng_xp_action_open");
	}
	
	public static int actionBrowse(Context c) {
		return Res.a(c).f("umeng_xp_action_browse");
	}
	
	public static int actionDownload(Context c) {
		return Res.a(c).f("umeng_xp_action_download");
	}
	
	public static int actionCallphone(Context c) {
		return Res.a(c).f("umeng_xp_action_callphone");
	}

	public static int backToTop(Context c) {
		return Res.a(c).f("umeng_xp_back_to_top");
	}

	public static int more(Context c) {
		return Res.a(c).f("umeng_xp_more");
	}

	public static int networkBreakAlert(Context c) {
		return Res.a(c).f("umeng_xp_network_break_alert");
	}
}
