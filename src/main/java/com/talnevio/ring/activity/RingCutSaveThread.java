/*
 * Worker that writes part of soundFile to outputPath, then reopens the written file with
 * CheapSoundFile.create as a check. The progress dialog is always dismissed before a runnable is
 * posted. Any exception posts RingCutSaveErrorRunnable; otherwise RingCutSaveDoneRunnable is
 * posted with the path.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.diy.CheapSoundFile;

import java.io.File;

class RingCutSaveThread extends Thread {
        final RingCutActivity activity;
        RingCutSaveThread(RingCutActivity act, String outPath, int start, int end) {
            super();
            activity = act;
            outputPath = outPath;
            startOffset = start;
            endOffset = end;
        }

        /**
         * writeFile receives startOffset and the count endOffset - startOffset. For example,
         * offsets 120 and 480 pass 120 and 360.
         */
        private final int startOffset;
        private final int endOffset;
        private final String outputPath;

        @Override
        public void run() {
            File outFile = new File(outputPath);
            try {
                // Write the new file
                activity.soundFile.writeFile(outFile, startOffset, endOffset - startOffset);

                // Try to load the new file to make sure it worked
                CheapSoundFile.ProgressListener listener = new RingCutSaveProgressListener(this);
                CheapSoundFile.create(outputPath, listener);
            } catch (final Exception e) {
                activity.progressDialog.dismiss();

                if ("No space left on device".equals(e.getMessage())) {
                }
                Runnable runnable = new RingCutSaveErrorRunnable(this);
                activity.handler.post(runnable);
                return;
            }

            activity.progressDialog.dismiss();

            Runnable runnable = new RingCutSaveDoneRunnable(this, outputPath);
            activity.handler.post(runnable);
        }
    }
