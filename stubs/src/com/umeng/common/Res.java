package com.umeng.common;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's resource-id helper (not served on Maven Central), with the
 * one-letter names the Umeng resource files call. Each lookup finds the app's resource of that
 * name and type, and gives 0 when there is none.
 */
public class Res {

	private final Context context;

	private Res(Context context) {
		this.context = context;
	}

	/** The helper for this context's package. */
	public static Res a(Context context) {
		return new Res(context);
	}

	/** An anim resource id. */
	public int a(String name) {
		return find(name, "anim");
	}

	/** A view id. */
	public int b(String name) {
		return find(name, "id");
	}

	/** A drawable resource id. */
	public int c(String name) {
		return find(name, "drawable");
	}

	/** A layout resource id. */
	public int d(String name) {
		return find(name, "layout");
	}

	/** A string resource id. */
	public int f(String name) {
		return find(name, "string");
	}

	private int find(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
