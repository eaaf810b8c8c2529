/*
 * When the dialog this is attached to is cancelled, keepLoading turns false.
 * RingCutProgressListener then returns false, and RingCutLoadThread finishes the screen instead of
 * showing it.
 */
package com.talnevio.ring.activity;

import android.content.DialogInterface;

class RingCutCancelListener implements DialogInterface.OnCancelListener {
        final RingCutActivity activity;
        RingCutCancelListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onCancel(DialogInterface dialog) {
            activity.keepLoading = false;
        }
    }
