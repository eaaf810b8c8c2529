/*
 * Posted by RingCutLoadThread to the activity handler, so onLoadSuccess runs on the handler's
 * thread after a complete load.
 */
package com.talnevio.ring.activity;

class RingCutLoadSuccessRunnable implements Runnable {
        final RingCutLoadThread thread;
        RingCutLoadSuccessRunnable(RingCutLoadThread owner){
            thread = owner;
        }
        @Override
        public void run() {
            thread.activity.onLoadSuccess();
        }
    }
