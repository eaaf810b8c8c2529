/*
 * Applies the search screen's group results on the handler's thread. Message 100 stops the
 * spinner, refreshes the group adapter, and then shows either the grid or the empty layout. The
 * activity is held weakly, so messages arriving after it has been collected are ignored.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class SearchActivityHandler extends Handler{

	private WeakReference<SearchActivity> activityRef;

	public SearchActivityHandler(SearchActivity activity){
		activityRef = new WeakReference<SearchActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SearchActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 100:
			activity.progressImage.clearAnimation();
			activity.progressLayout.setVisibility(View.GONE);
			activity.ringGroupAdapter.notifyDataSetChanged();
			int count = activity.ringGroups.size();
			// An empty ringGroups list hides the grid and shows noResourcesLayout instead.
			if(count==0){
				activity.searchGrid.setVisibility(View.GONE);
				activity.noResourcesLayout.setVisibility(View.VISIBLE);
			}else{
				activity.noResourcesLayout.setVisibility(View.GONE);
				activity.searchGrid.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

	}
	
}
