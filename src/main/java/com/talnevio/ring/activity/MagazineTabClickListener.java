/*
 * On click, hides the first two panels, shows the third with the arrow running loadingAnimation,
 * and asks the activity to load the current tab's page.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class MagazineTabClickListener implements View.OnClickListener {
	final MusicMagazineActivity activity;
	private final LinearLayout firstPanel;
	private final LinearLayout secondPanel;
	private final ImageView arrowView;
	private final LinearLayout thirdPanel;

	MagazineTabClickListener(MusicMagazineActivity activity, LinearLayout layout01, LinearLayout layout02,
			LinearLayout layout03, ImageView view) {
		this.activity = activity;
		this.firstPanel = layout01;
		this.secondPanel = layout02;
		this.thirdPanel = layout03;
		this.arrowView = view;
	}

	@Override
	public void onClick(View view) {
		// The three panels come from the creator; this listener only flips their visibility and
		// never changes them back.
		firstPanel.setVisibility(View.GONE);
		secondPanel.setVisibility(View.GONE);
		thirdPanel.setVisibility(View.VISIBLE);
		arrowView.startAnimation(activity.loadingAnimation);
		activity.loadCurrentPage();
	}
}
