package com.talnevio.ring.player;

import android.content.Context;
import android.net.Uri;

import com.talnevio.ring.util.FileUtil;

import java.io.File;

public class AppConfig {
	public static boolean enabled = true;

	public static boolean debug = false;

	public static boolean offline = false;

	public static int retryCount = 3;

	public static String refererHeader = "referer";

	public static String host = "www.ringbox.example";
	
	public static String channelId = "106900";

	public static Uri smsUri = Uri.parse("content://sms/");
	
	public static String getRootPath(Context context) {
		return FileUtil.getPath(context) + File.separator
				+ "RingBox" + File.separator;
	}

	public static String getMusicPath(Context context) {
		return getRootPath(context) + "music" + File.separator;
	}
	
	public static String getApkPath(Context context) {
		return getRootPath(context) + "apk" + File.separator;
	}

	public static String getImageCachePath(Context context) {
		return getRootPath(context) + "imageCache" + File.separator;
	}

	public static String getLoadingPicPath(Context context) {
		return getRootPath(context) + "loadingPic" + File.separator;
	}

	public static String getPlayCachePath(Context context) {
		return getRootPath(context) + "playCache" + File.separator;
	}

	public static String getMusicDownloadCachePath(Context context) {
		return getRootPath(context) + "musicDownloadCache" + File.separator;
	}

	public static String getLogPath(Context context) {
		return getRootPath(context) + "log" + File.separator;
	}

	public static String getRecorderPath(Context context) {
		return getRootPath(context) + "recorder" + File.separator;
	}

	public static String getCutPath(Context context) {
		return getRootPath(context) + "cut" + File.separator;
	}
}
