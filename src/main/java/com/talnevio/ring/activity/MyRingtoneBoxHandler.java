/*
 * Handles messages for the ringtone box screen and holds the activity only through a weak
 * reference, so a queued message is dropped once the activity is gone. Code 100 ends the loading
 * state and chooses between the list and the empty view. Code 100000 runs deleteSelected.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class MyRingtoneBoxHandler extends Handler {
	private WeakReference<MyRingtoneBoxActivity> activityRef;
	
	public MyRingtoneBoxHandler(MyRingtoneBoxActivity activity) {
		activityRef = new WeakReference<MyRingtoneBoxActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		MyRingtoneBoxActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch(msg.what){
		case 100://加载完毕
			activity.progressImg.clearAnimation();
			activity.progressView.setVisibility(View.GONE);
			activity.boxAdapter.setMultiChoice(true);
			activity.boxAdapter.notifyDataSetChanged();	
			// The choice uses visibleItems: when it is empty, listViewParent is hidden and the
			// no-resources view is shown instead.
			if(activity.visibleItems.size()==0){
				activity.listViewParent.setVisibility(View.GONE);
				activity.noResourcesView.setVisibility(View.VISIBLE);
			}else{
				activity.noResourcesView.setVisibility(View.GONE);
				activity.listViewParent.setVisibility(View.VISIBLE);
			}
			break;
		case 100000:
			activity.deleteSelected();
			break;
		}
	}
}
