/*
 * RefreshListener that holds the ring box screen. Its onRefresh takes no action, so refresh events
 * routed here change nothing.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.callback.RefreshListener;

class RingBoxServiceCallback implements RefreshListener {
    final RingBoxActivity activity;
    RingBoxServiceCallback(RingBoxActivity act){
        activity = act;
    }
    @Override
    public void onRefresh() {
    }
}
