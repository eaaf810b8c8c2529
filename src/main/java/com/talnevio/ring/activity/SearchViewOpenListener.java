/*
 * On click, hides both the grid and the empty layout, shows the spinning progress view, and starts
 * loading other groups. Message 100 in SearchActivityHandler later stops the spinner and shows the
 * result.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SearchViewOpenListener implements View.OnClickListener{

	final SearchActivity activity;
	
	SearchViewOpenListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.noResourcesLayout.setVisibility(View.GONE);
		activity.searchGrid.setVisibility(View.GONE);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.progressImage.startAnimation(activity.progressAnimation);
		activity.loadOtherGroups();
	}
	
}
