/*
 * Retries loading on click: shows the spinner in place of the list and empty views, and resets
 * pageIndex to 0 before loadMagazines runs so loading starts from the first page.
 */
package com.talnevio.ring.activity;

import android.view.View;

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
		activity.noResourcesView.setVisibility(View.GONE);
		activity.listParent.setVisibility(View.GONE);
		activity.progressView.setVisibility(View.VISIBLE);
		activity.progressImg.startAnimation(activity.rotateAnimation);
		activity.pageIndex = 0;
		activity.loadMagazines();
	}
}
