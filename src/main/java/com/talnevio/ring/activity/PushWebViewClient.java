/*
 * Handles clicked links the same way as the simple client, except that each load sends
 * activity.params as extra request headers. Followed links therefore get the same headers that
 * reload uses.
 */
package com.talnevio.ring.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnevio.ring.util.LogUtil;

class PushWebViewClient extends WebViewClient {
	final PushWebActivity activity;
	
	PushWebViewClient(PushWebActivity activity) {
		this.activity = activity;
	}
	
	public boolean shouldOverrideUrlLoading(WebView vieww, String urll) {
		// 对网页中的链接单击事件进行处理，带上附加的请求头加载新网址
		LogUtil.info("111url=" + urll);
		activity.url = urll;
		vieww.loadUrl(urll, activity.params);
		// 把新的url加入历史列表中
		activity.urls.add(urll);
		// Returning true stops the WebView's default handling, because the load has already been
		// started here.
		return true;
	}
}
