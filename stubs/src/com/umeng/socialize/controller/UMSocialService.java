package com.umeng.socialize.controller;

import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng social (share) SDK's service (not served on Maven Central). Sharing is
 * not rebuilt: it logs what would be shared and sends nothing.
 */
public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		Log.d("UMSocialService", "share content: " + content);
	}

	public void setShareMedia(UMediaObject media) {
		Log.d("UMSocialService", "share media: " + media);
	}
}
