/*
 * Retry handler for the current tab: it hides the empty and list views for tabIndex, shows and
 * animates its progress view, then reloads through loadTabData; message 1000 from the load
 * callbacks reverses this.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.util.LogUtil;

class ExpandItemClickListener implements View.OnClickListener {
	final MusicMenuDetailActivity activity;
	ExpandItemClickListener(MusicMenuDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.info("selectItem="+activity.tabIndex);
		activity.noResultLayouts.get(activity.tabIndex).setVisibility(View.GONE);
		activity.listParents.get(activity.tabIndex).setVisibility(View.GONE);
		activity.progressLayouts.get(activity.tabIndex).setVisibility(View.VISIBLE);
		activity.progressImages.get(activity.tabIndex).startAnimation(activity.progressAnim);
		activity.loadTabData();
	}
	
}
