/*
 * Callback reporting a state code with an enabled flag, and separately a position change.
 */
package com.talnevio.ring.callback;

public interface ToneStateListener {

    void onStateChanged(int state, boolean enabled);
    
    void onPositionChanged(int position);
}
