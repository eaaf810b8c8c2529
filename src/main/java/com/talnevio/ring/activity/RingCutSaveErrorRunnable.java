/*
 * Posted by RingCutSaveThread when writing or re-reading the cut file throws. Its run takes no
 * action.
 */
package com.talnevio.ring.activity;

class RingCutSaveErrorRunnable implements Runnable {
        final RingCutSaveThread thread;
        RingCutSaveErrorRunnable(RingCutSaveThread owner){
            thread = owner;
        }
        @Override
        public void run() {
        }
    }
