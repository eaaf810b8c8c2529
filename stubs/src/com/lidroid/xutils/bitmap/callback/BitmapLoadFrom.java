package com.lidroid.xutils.bitmap.callback;

/**
 * Stand-in for xUtils 2.x (not served on Maven Central): where a shown bitmap came from.
 */
public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
