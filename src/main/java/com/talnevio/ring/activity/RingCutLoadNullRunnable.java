/*
 * Posted by RingCutLoadThread when CheapSoundFile.create returns null. Its run takes no action.
 */
package com.talnevio.ring.activity;

class RingCutLoadNullRunnable implements Runnable {
        final RingCutLoadThread thread;
        RingCutLoadNullRunnable(RingCutLoadThread owner){
            thread = owner;
        }
        @Override
        public void run() {
        }
    }
