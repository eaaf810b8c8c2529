package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's image to share (not served on Maven Central): holds the
 * image URL.
 */
public class UMImage implements UMediaObject {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "UMImage " + url;
	}
}
