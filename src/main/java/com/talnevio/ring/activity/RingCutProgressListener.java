/*
 * Progress callback for loading a sound file. It moves the activity's progress dialog and returns
 * keepLoading, the flag RingCutCancelListener clears on cancel.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.diy.CheapSoundFile;

class RingCutProgressListener implements CheapSoundFile.ProgressListener {
        final RingCutActivity activity;
        RingCutProgressListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public boolean reportProgress(double fractionComplete) {
            long now = System.currentTimeMillis();
            // The dialog updates at most once per 100 ms, tracked by lastProgressUpdate. For
            // example, a fraction of 0.25 with a dialog max of 100 sets progress 25.
            if (now - activity.lastProgressUpdate > 100) {
                activity.progressDialog.setProgress(
                        (int) (activity.progressDialog.getMax() * fractionComplete));
                activity.lastProgressUpdate = now;
            }
            return activity.keepLoading;
        }
    }
