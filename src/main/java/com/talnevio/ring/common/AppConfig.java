package com.talnevio.ring.common;

/**
 * Image settings read by MenuDetailActivity (the rest of the app's settings are player.AppConfig):
 * while offlineMode is set, remote pictures are shown only on network type 1.
 */
public class AppConfig {
	public static boolean offlineMode = false;

	public static int networkType = 0;
}
