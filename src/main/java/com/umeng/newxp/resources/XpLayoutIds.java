/*
 * Each method passes a fixed name to Res.a(c).d, the accessor FeedbackLayoutIds also uses, and
 * returns the int; nothing is cached, so each call repeats Res.a.
 */
package com.umeng.newxp.resources;

import android.content.Context;

import com.umeng.common.Res;

public class XpLayoutIds {
	public static int fullScreenList(Context c) {
		return Res.a(c).d("umeng_xp_full_screen_list");
	}

	public static int highlightBanner(Context c) {
		return Res.a(c).d("umeng_xp_highlight_banner");
	}
	
	public static int recomHeader(Context c) {
		return Res.a(c).d("umeng_xp_recom_header");
	}
	
	public static int downloadDialog(Context c) {
		return Res.a(c).d("umeng_xp_download_dialog");
	}

	public static int containerBanner(Context c) {
		return Res.a(c).d("umeng_xp_container_banner");
	}

	public static int containerBannerMore(Context c) {
		return Res.a(c).d("umeng_xp_container_banner_more");
	}

	public static int webviewLandingPage(Context c) {
		return Res.a(c).d("umeng_xp_webview_landing_page");
	}

	/**
	 * This name and the one in containerBannerMore extend the names of highlightBanner and
	 * containerBanner with a more suffix, so each is a separate call from its base.
	 */
	public static int highlightBannerMore(Context c) {
		return Res.a(c).d("umeng_xp_highlight_banner_more");
	}
	
	public static int banner(Context c) {
		return Res.a(c).d("umeng_xp_banner");
	}
	
	public static int partnersBanner(Context c) {
		return Res.a(c).d("umeng_xp_partners_banner");
	}
	
	/**
	 * Its literal extends the one in partnersBanner with a grid item suffix, giving a distinct
	 * call.
	 */
	public static int partnersBannerGridItem(Context c) {
		return Res.a(c).d("umeng_xp_partners_banner_grid_item");
	}

}
