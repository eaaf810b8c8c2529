/*
 * Dialog button handler that finishes the cutter activity. The id argument is ignored, so every
 * button that uses this handler closes the screen.
 */
package com.talnevio.ring.activity;

import android.content.DialogInterface;

class RingCutExitDialogListener implements DialogInterface.OnClickListener {
        final RingCutActivity activity;
        RingCutExitDialogListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onClick(DialogInterface dialog, int id) {
            activity.finish();
        }
    }
