/*
 * Each method passes a fixed name to Res.a(c).b, an accessor no other class in this package set
 * uses, and returns the int. Some literals are passed by more than one method, so those pairs make
 * identical calls and differ only in their Java name. Nothing is stored, so each call repeats
 * Res.a with the given Context.
 */
package com.umeng.newxp.resources;

import android.content.Context;

import com.umeng.common.Res;

public class XpIds {

	public static int displaySecond(Context c) {
		return Res.a(c).b("umeng_xp_display_second");
	}

	public static int displayFirst(Context c) {
		return Res.a(c).b("umeng_xp_display_first");
	}

	public static int displaySwitch(Context c) {
		return Res.a(c).b("umeng_xp_display_switch");
	}

	public static int flipper(Context c) {
		return Res.a(c).b("umeng_xp_flipper");
	}

	public static int icon(Context c) {
		return Res.a(c).b("umeng_xp_icon");
	}

	/**
	 * This method and nameView below pass the same literal, so for the same Context they make
	 * identical calls.
	 */
	public static int name(Context c) {
		return Res.a(c).b("umeng_xp_name");
	}

	public static int back(Context c) {
		return Res.a(c).b("umeng_xp_back");
	}

	public static int openType(Context c) {
		return Res.a(c).b("umeng_xp_open_type");
	}
	
	public static int bannerBg(Context c) {
		return Res.a(c).b("umeng_xp_banner_bg");
	}

	public static int cancel(Context c) {
		return Res.a(c).b("umeng_xp_cancel");
	}

	public static int ok(Context c) {
		return Res.a(c).b("umeng_xp_ok");
	}

	/**
	 * The names ending in 0 are separate literals from their unsuffixed counterparts, such as
	 * size0 against size below, so each pair makes two different calls.
	 */
	public static int name0(Context c) {
		return Res.a(c).b("umeng_xp_name0");
	}

	public static int photo(Context c) {
		return Res.a(c).b("umeng_xp_photo");
	}

	public static int size0(Context c) {
		return Res.a(c).b("umeng_xp_size0");
	}

	public static int newTip(Context c) {
		return Res.a(c).b("umeng_xp_new_tip");
	}

	public static int size(Context c) {
		return Res.a(c).b("umeng_xp_size");
	}

	public static int content0(Context c) {
		return Res.a(c).b("umeng_xp_content0");
	}

	public static int appIcon0(Context c) {
		return Res.a(c).b("umeng_xp_appIcon0");
	}

	public static int dev(Context c) {
		return Res.a(c).b("umeng_xp_dev");
	}

	public static int appname(Context c) {
		return Res.a(c).b("umeng_xp_appname");
	}

	public static int des0(Context c) {
		return Res.a(c).b("umeng_xp_des0");
	}

	public static int list(Context c) {
		return Res.a(c).b("umeng_xp_list");
	}

	public static int pb(Context c) {
		return Res.a(c).b("umeng_xp_pb");
	}

	/**
	 * Same literal as name above; changing one string without the other makes the two methods
	 * diverge.
	 */
	public static int nameView(Context c) {
		return Res.a(c).b("umeng_xp_name");

	}

	public static int des(Context c) {
		return Res.a(c).b("umeng_xp_des");
	}

	/**
	 * Makes the same call as icon above.
	 */
	public static int iconView(Context c) {
		return Res.a(c).b("umeng_xp_icon");
	}

	public static int webView(Context c) {
		return Res.a(c).b("umeng_xp_webview");
	}

	public static int adActionBtn(Context c) {
		return Res.a(c).b("umeng_xp_ad_action_btn");
	}

	public static int bannerMoreTxt(Context c) {
		return Res.a(c).b("umeng_xp_banner_more_txt");
	}
}
