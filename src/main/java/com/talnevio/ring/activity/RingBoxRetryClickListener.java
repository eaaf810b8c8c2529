/*
 * Retries a failed group fetch. It hides the retry hint, shows the loading text in the popup and
 * in both group tabs in black, then calls loadGroups. This undoes what RingBoxHandler's 1003
 * failure branch set.
 */
package com.talnevio.ring.activity;

import android.graphics.Color;
import android.view.View;

class RingBoxRetryClickListener implements View.OnClickListener {
    final RingBoxActivity activity;
    RingBoxRetryClickListener(RingBoxActivity act){
        activity = act;
    }
    @Override
    public void onClick(View view) {
        activity.stateText.setText("列表数据加载中...");
        activity.dividerText.setVisibility(View.GONE);
        activity.touchText.setVisibility(View.GONE);
        activity.textViews[2].setTextColor(Color.BLACK);
        activity.textViews[2].setText("加载中...");
        activity.textViews[3].setTextColor(Color.BLACK);
        activity.textViews[3].setText("加载中...");
        activity.loadGroups();
    }
}
