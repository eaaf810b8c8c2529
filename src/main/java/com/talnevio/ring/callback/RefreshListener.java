/*
 * Single-method callback, called with no arguments, that signals a refresh.
 */
package com.talnevio.ring.callback;

public interface RefreshListener {
    void onRefresh();
}
