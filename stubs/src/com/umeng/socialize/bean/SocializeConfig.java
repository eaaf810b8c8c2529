package com.umeng.socialize.bean;

import java.util.Arrays;

import android.util.Log;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social SDK's share settings (not served on Maven Central). No platform
 * sign-in is built in, so there is no SSO handler for any request code.
 */
public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		Log.d("SocializeConfig", "platforms left out: " + Arrays.toString(platforms));
	}
}
