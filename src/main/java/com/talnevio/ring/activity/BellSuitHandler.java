/*
 * Applies list-loading results to a BellSuitActivity on the handler's thread, picking the work by
 * message code. The activity is held through a WeakReference, so once it has been collected every
 * message is dropped. Code 1000 finishes a full load, 1001 is turned into a fresh 1000, and 1002
 * only refreshes the adapter and ends the pull-to-refresh.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class BellSuitHandler extends Handler {
    private WeakReference<BellSuitActivity> activityRef;

    public BellSuitHandler(BellSuitActivity activity) {
        activityRef = new WeakReference<BellSuitActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BellSuitActivity activityObj = activityRef.get();
        if (activityObj == null) {
            return;
        }
        switch (msg.what) {
            case 1000:
                activityObj.progressView.setVisibility(View.GONE);
                activityObj.listViewParent.setVisibility(View.VISIBLE);
                activityObj.bellSuitAdapter.notifyDataSetChanged();
                activityObj.pullListView.onRefreshComplete();
                // This check runs after the list was made visible, so an empty result swaps the
                // list for noResourcesView.
                if (activityObj.musicInfoList.size() == 0) {
                    activityObj.listViewParent.setVisibility(View.GONE);
                    activityObj.noResourcesView.setVisibility(View.VISIBLE);
                }
                break;
            case 1001:
                this.sendEmptyMessage(1000);
                break;
            case 1002:
                activityObj.bellSuitAdapter.notifyDataSetChanged();
                activityObj.pullListView.onRefreshComplete();
                break;
        }
    }
}
