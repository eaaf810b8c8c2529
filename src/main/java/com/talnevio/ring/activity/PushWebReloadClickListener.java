/*
 * Reload button for the push web page. It starts the refresh animation on the icon passed in, then
 * reloads activity.url, sending params as extra request headers when they are present.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;

import com.talnevio.ring.util.ToolsUtil;

class PushWebReloadClickListener implements View.OnClickListener  {
	final PushWebActivity activity;
	private final ImageView view;
	
	PushWebReloadClickListener(PushWebActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View vv) {
		view.startAnimation(activity.refreshAnimation);
		
		// With an empty url nothing is loaded, but the animation has already started.
		if (!ToolsUtil.isStringNullOrEmpty(activity.url)) {
			if (activity.params != null) {
				activity.webView.loadUrl(activity.url, activity.params);
			} else {
				activity.webView.loadUrl(activity.url);
			}
		}
	}
}
