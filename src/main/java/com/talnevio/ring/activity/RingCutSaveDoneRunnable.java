/*
 * Runs on the activity handler after a successful save and records the output path in savedPath.
 * Only when pickMode is 1 does it also return the path as the "file" extra with RESULT_OK and
 * finish. Other modes just keep the path.
 */
package com.talnevio.ring.activity;

import android.app.Activity;
import android.content.Intent;

class RingCutSaveDoneRunnable implements Runnable {
        final RingCutSaveThread thread;
        RingCutSaveDoneRunnable(RingCutSaveThread owner, String outPath) {
            thread = owner;
            outputPath = outPath;
        }

        private final String outputPath;

        @Override
        public void run() {
            thread.activity.savedPath = outputPath;
            if(thread.activity.pickMode == 1){
                Intent intent = new Intent(thread.activity, ContactsRingtoneDiyActivity.class);
                intent.putExtra("file", thread.activity.savedPath);
                thread.activity.setResult(Activity.RESULT_OK, intent);
                thread.activity.finish();
            }
        }
    }
