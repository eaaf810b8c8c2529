/*
 * Click handler built with one tab's layouts and index. It hides the loading and empty layouts,
 * shows the list layout and starts the shared rotate animation on the indicator image. It then
 * calls loadRingList for that tab.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class RingBoxTabClickListener implements View.OnClickListener {
    final RingBoxActivity activity;
    private final LinearLayout loadingLayout;
    private final LinearLayout emptyLayout;
    private final LinearLayout listLayout;
    private final ImageView indicatorView;
    /**
     * tabIndex is passed straight to loadRingList, so it must match the position of the layouts
     * given in the constructor among the activity's per-tab lists.
     */
    private final int tabIndex;

    RingBoxTabClickListener(RingBoxActivity act, LinearLayout loading, LinearLayout empty, LinearLayout list, ImageView indicator, int idx){
        activity = act;
        loadingLayout = loading;
        emptyLayout = empty;
        listLayout = list;
        indicatorView = indicator;
        tabIndex = idx;
    }
    @Override
    public void onClick(View view) {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        indicatorView.startAnimation(activity.rotateAnimation);
        activity.loadRingList(tabIndex);
    }
}
