/*
 * Posted to the activity handler by RingCutPlayerThread when the media player fails to prepare.
 * Its run takes no action.
 */
package com.talnevio.ring.activity;

class RingCutDecodeFailedRunnable implements Runnable {
        final RingCutPlayerThread thread;
        RingCutDecodeFailedRunnable(RingCutPlayerThread owner){
            thread = owner;
        }
        @Override
        public void run() {
        }
    }
