/*
 * Click handler that starts a seek at the start marker by passing startPos to the activity's
 * startSeek.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingCutSeekStartListener implements View.OnClickListener {
        final RingCutActivity activity;
        RingCutSeekStartListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onClick(View sender) {
            activity.startSeek(activity.startPos);
        }
    }
