package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Refresh button of a CollectionManagerActivity page's empty view: shows the page's spinner and loads it again. */
class CollectionRetryListener implements View.OnClickListener {

	final CollectionManagerActivity activity;
	private final LinearLayout noResultLayout;
	private final RelativeLayout listViewParent;
	private final ImageView progressImage;
	private final TextView progressTitle;

	CollectionRetryListener(CollectionManagerActivity activity, LinearLayout noResultLayout,
			RelativeLayout listViewParent, ImageView progressImage, TextView progressTitle) {
		this.activity = activity;
		this.noResultLayout = noResultLayout;
		this.listViewParent = listViewParent;
		this.progressImage = progressImage;
		this.progressTitle = progressTitle;
	}

	@Override
	public void onClick(View v) {
		noResultLayout.setVisibility(View.GONE);
		listViewParent.setVisibility(View.GONE);
		progressImage.setVisibility(View.VISIBLE);
		progressImage.startAnimation(activity.progressAnimation);
		progressTitle.setVisibility(View.VISIBLE);
		activity.refreshModes[activity.currentTab] = 0;
		activity.pageNumbers[activity.currentTab] = 0;
		activity.loadCurrentTab();
	}
}
