/*
 * Collapse handler for the music selector: it hides the expanded header and letter bar, shows the
 * collapsed header, runs the arrow's collapse animation and refreshes the list.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SelectorCollapseClickListener implements View.OnClickListener {
    final MusicSelectorActivity activity;
    SelectorCollapseClickListener(MusicSelectorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.expandedHeader.setVisibility(View.GONE);
        activity.letterBar.setVisibility(View.GONE);
        activity.collapsedHeader.setVisibility(View.VISIBLE);
        activity.collapseArrow.startAnimation(activity.collapseAnimation);
        activity.refreshList();
    }
}
