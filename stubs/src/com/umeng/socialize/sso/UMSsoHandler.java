package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Umeng social SDK's platform sign-in handler (not served on Maven Central).
 * Sign-in is not rebuilt: an activity result handed to it is only logged.
 */
public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.d("UMSsoHandler", "authorizeCallBack " + requestCode + " " + resultCode);
	}
}
