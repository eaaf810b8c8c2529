/*
 * Posted by RingCutLoadThread when loading the sound file throws. Its run takes no action.
 */
package com.talnevio.ring.activity;

class RingCutLoadErrorRunnable implements Runnable {
        final RingCutLoadThread thread;
        RingCutLoadErrorRunnable(RingCutLoadThread owner){
            thread = owner;
        }
        @Override
        public void run() {
        }
    }
