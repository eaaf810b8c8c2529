/*
 * Each method passes a fixed name to Res.a(c).c, as FeedbackDrawableIds does, and returns the int;
 * the class holds no fields, so no result is kept between calls.
 */
package com.umeng.newxp.resources;

import android.content.Context;

import com.umeng.common.Res;

public class XpDrawableIds {

	public static int loading(Context c) {
		return Res.a(c).c("umeng_xp_loading");
	}

	/**
	 * The literal passed here does not follow the method name, so searching the name strings for
	 * placeholder will not find it.
	 */
	public static int placeholder(Context c) {
		return Res.a(c).c("umeng_xp_zhanwei");
	}
	
	public static int standaloneBg(Context c) {
		return Res.a(c).c("umeng_xp_standalone_bg");
	}
	
	public static int handlerRc(Context c) {
		return Res.a(c).c("umeng_xp_handler_rc");
	}
	
	public static int adActionBrowseSelector(Context c) {
		return Res.a(c).c("umeng_xp_ad_action_browse_selector");
	}

	public static int adActionDownloadSelector(Context c) {
		return Res.a(c).c("umeng_xp_ad_action_download_selector");
	}
	
	public static int adActionOpenSelector(Context c) {
		return Res.a(c).c("umeng_xp_ad_action_open_selector");
	}
	
	public static int adActionPhoneSelector(Context c) {
		return Res.a(c).c("umeng_xp_ad_action_phone_selector");
	}
}
