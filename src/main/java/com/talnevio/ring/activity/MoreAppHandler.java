/*
 * Main-thread handler for the app list screen. Message 1000 stops the loading animation, refreshes
 * the adapter, and shows either the list or the empty view depending on appList's size. The
 * activity is held weakly, and messages that arrive after it is gone are ignored.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.util.LogUtil;

import java.lang.ref.WeakReference;

class MoreAppHandler extends Handler {

	private WeakReference<MoreAppActivity> activityRef;

	public MoreAppHandler(MoreAppActivity moreAppActivity) {
		activityRef = new WeakReference<MoreAppActivity>(moreAppActivity);
	}

	@Override
	public void handleMessage(Message msg) {
		MoreAppActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		// 应用列表加载结束
		case 1000:
			activity.progressImage.clearAnimation();
			activity.progressView.setVisibility(View.GONE);
			activity.appAdapter.notifyDataSetChanged();
			LogUtil.info("size=" + activity.appList.size());
			// An empty list, whether the load failed or returned nothing, shows the empty view
			// instead of the list.
			if (activity.appList.size() == 0) {
				activity.listViewParent.setVisibility(View.GONE);
				activity.noResourcesFound.setVisibility(View.VISIBLE);
			} else {
				activity.noResourcesFound.setVisibility(View.GONE);
				activity.listViewParent.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

}
