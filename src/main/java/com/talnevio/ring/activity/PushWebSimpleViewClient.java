/*
 * Keeps link navigation inside the WebView. Each clicked url becomes the current url, is loaded
 * without extra headers, and is appended to the urls history.
 */
package com.talnevio.ring.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PushWebSimpleViewClient extends WebViewClient {
	final PushWebActivity activity;
	
	PushWebSimpleViewClient(PushWebActivity activity) {
		this.activity = activity;
	}
	
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.url = url;
		view.loadUrl(url);
		activity.urls.add(url);
		return true;
	}
}
