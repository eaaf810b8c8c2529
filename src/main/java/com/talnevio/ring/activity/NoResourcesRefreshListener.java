package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Refresh button of a MusicCollectionsActivity page's empty view: shows the page's spinner and loads it again. */
class NoResourcesRefreshListener implements View.OnClickListener {

	final MusicCollectionsActivity activity;
	private final LinearLayout noResourcesLayout;
	private final LinearLayout listViewParent;
	private final LinearLayout progressLayout;
	private final ImageView progressImage;

	NoResourcesRefreshListener(MusicCollectionsActivity activity, LinearLayout noResourcesLayout,
			LinearLayout listViewParent, LinearLayout progressLayout, ImageView progressImage) {
		this.activity = activity;
		this.noResourcesLayout = noResourcesLayout;
		this.listViewParent = listViewParent;
		this.progressLayout = progressLayout;
		this.progressImage = progressImage;
	}

	@Override
	public void onClick(View v) {
		noResourcesLayout.setVisibility(View.GONE);
		listViewParent.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressImage.startAnimation(activity.progressAnim);
		activity.loadCurrentTab();
	}
}
