/*
 * Re-enables the end marker by setting endMarkerEnabled and restoring its alpha to 255.
 */
package com.talnevio.ring.activity;

class RingCutShowEndRunnable implements Runnable {
        final RingCutActivity activity;
        RingCutShowEndRunnable(RingCutActivity act){
            activity = act;
        }
        @Override
        public void run() {
            activity.endMarkerEnabled = true;
            activity.endMarker.setAlpha(255);
        }
    }
