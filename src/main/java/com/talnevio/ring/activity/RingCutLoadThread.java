/*
 * Background loader that parses the activity's input file into soundFile with
 * CheapSoundFile.create, reporting progress through the listener it was given. Every outcome
 * dismisses the progress dialog first. A null result or an exception then posts its own runnable
 * to the activity handler. Success posts RingCutLoadSuccessRunnable, but only if keepLoading is
 * still true.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.diy.CheapSoundFile;

import java.util.Locale;

class RingCutLoadThread extends Thread {
        final RingCutActivity activity;
        RingCutLoadThread(RingCutActivity act, CheapSoundFile.ProgressListener progressListener){
            activity = act;
            this.progressListener = progressListener;
        }
        private final CheapSoundFile.ProgressListener progressListener;
        @Override
        public void run() {
            try {
                // soundFile is assigned on this worker thread before any runnable is posted, so
                // onLoadSuccess sees the loaded file.
                activity.soundFile = CheapSoundFile.create(activity.inputFile.getAbsolutePath(), progressListener);

                if (activity.soundFile == null) {
                    activity.progressDialog.dismiss();
                    String[] components = activity.inputFile.getName().toLowerCase(Locale.getDefault()).split("\\.");
                    Runnable runnable = new RingCutLoadNullRunnable(this);
                    activity.handler.post(runnable);
                    return;
                }
            } catch (final Exception e) {
                activity.progressDialog.dismiss();
                e.printStackTrace();
                activity.errorText.setText(e.toString());
                Runnable runnable = new RingCutLoadErrorRunnable(this);
                activity.handler.post(runnable);
                return;
            }
            activity.progressDialog.dismiss();
            // keepLoading is false after the dialog was cancelled. In that case a load that still
            // completes finishes the screen instead of showing it.
            if (activity.keepLoading) {
                Runnable runnable = new RingCutLoadSuccessRunnable(this);
                activity.handler.post(runnable);
            } else {
                activity.finish();
            }
        }
    }
