/*
 * Runnable wrapper that lets a handler post redraws. Each run calls the activity's updateDisplay
 * once.
 */
package com.talnevio.ring.activity;

class RingCutUpdateRunnable implements Runnable {
        final RingCutActivity activity;
        RingCutUpdateRunnable(RingCutActivity act){
            activity = act;
        }
        @Override
        public void run() {
            activity.updateDisplay();
        }
    }
