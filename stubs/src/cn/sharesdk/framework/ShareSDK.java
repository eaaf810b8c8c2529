package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ShareSDK (a share service, not rebuilt). It hands out platforms that share
 * nothing, and stopping it only logs.
 */
public class ShareSDK {

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}

	public static void stopSDK(Context context) {
		Log.d("ShareSDK", "stopSDK");
	}
}
