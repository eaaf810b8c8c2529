package com.talnevio.ring.activity;

import android.view.View;

/**
 * Retry hides the list and empty views, shows the spinner, then reloads from pageIndex 0.
 */
class MagazineRetryListener implements View.OnClickListener
{
	final MyMagazineActivity activity;
	
	MagazineRetryListener(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.emptyLayout.setVisibility(View.GONE);
		activity.listLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingIcon.startAnimation(activity.loadingAnimation);
		activity.pageIndex = 0;
		activity.loadData();
	}
}
