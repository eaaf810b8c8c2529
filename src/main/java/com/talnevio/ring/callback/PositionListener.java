/*
 * Callback reporting a playback position together with a total duration, both as longs.
 */
package com.talnevio.ring.callback;

public interface PositionListener {
    void onPositionUpdate(long position, long duration);
}
