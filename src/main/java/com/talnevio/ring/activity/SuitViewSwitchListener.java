/*
 * Reload handler for the bell-suit screen: it hides the no-resources view, shows the progress view
 * with the loading animation attached, and calls loadSuitPage.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SuitViewSwitchListener implements View.OnClickListener {

    final BellSuitActivity activity;


    SuitViewSwitchListener(BellSuitActivity activity) {
        this.activity = activity;
    }

    /**
     * 重新加载
     */
    @Override
    public void onClick(View v) {
        activity.noResourcesView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        // Unlike startAnimation, setAnimation only attaches the animation and does not start it
        // immediately.
        activity.progressImg.setAnimation(activity.loadingAnimation);
        activity.loadSuitPage();
    }
}
