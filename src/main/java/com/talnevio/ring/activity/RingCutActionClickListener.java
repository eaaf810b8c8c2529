/*
 * Save button handler for the ringtone cutter. It delegates entirely to the activity's
 * saveRingtone.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingCutActionClickListener implements View.OnClickListener{
        final RingCutActivity activity;
        RingCutActionClickListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onClick(View view) {
            activity.saveRingtone();
        }
    }
