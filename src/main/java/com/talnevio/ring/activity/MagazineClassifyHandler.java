/*
 * Main-thread handler for the magazine category screen. It holds the activity weakly and drops
 * messages once the activity is gone. 1000 ends a full load, 1001 re-queues itself as 1000, and
 * 1002 ends a load-more with only a redraw and refresh completion.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class MagazineClassifyHandler extends Handler {


    private WeakReference<MagazineClassifyDetailsActivity> activityRef;

    public MagazineClassifyHandler(MagazineClassifyDetailsActivity activity) {
        this.activityRef = new WeakReference<MagazineClassifyDetailsActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MagazineClassifyDetailsActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            /**
             * 加载成功或失败
             */
            case 1000:
                // The spinner is hidden in both branches. An empty list after a load, whether from
                // failure or zero results, shows the no-results layout instead of the list.
                if (activity.musicCollections.size() == 0) {
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.listContainer.setVisibility(View.GONE);
                    activity.noResultsLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noResultsLayout.setVisibility(View.GONE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.listContainer.setVisibility(View.VISIBLE);
                }
                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onRefreshComplete();
                break;
            /**
             * 加载成功后更新
             */
            case 1001:
                // Sent as a new 1000 message through the queue, so it is handled after this one
                // returns.
                sendEmptyMessage(1000);
                break;
            /**
             * 加载更多
             */
            case 1002:
                // Load-more keeps the current layouts and only redraws the appended rows.
                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
