/*
 * Callback interface with one method for play events and one for pause events.
 */
package com.talnevio.ring.callback;

public interface PlaybackControlListener {
    
    void onPlay();
    void onPause2();
}
