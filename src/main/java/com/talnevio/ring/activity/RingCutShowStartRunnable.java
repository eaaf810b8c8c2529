/*
 * Re-enables the start marker by setting startMarkerEnabled and restoring its alpha to 255.
 */
package com.talnevio.ring.activity;

class RingCutShowStartRunnable implements Runnable {
        final RingCutActivity activity;
        RingCutShowStartRunnable(RingCutActivity act){
            activity = act;
        }
        @Override
        public void run() {
            activity.startMarkerEnabled = true;
            activity.startMarker.setAlpha(255);
        }
    }
