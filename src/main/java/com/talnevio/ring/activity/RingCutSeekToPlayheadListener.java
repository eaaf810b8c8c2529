/*
 * While playing, moves the start marker to the playhead. The player position plus playOffsetMs is
 * converted from milliseconds to waveform pixels, stored in startPos and redrawn. A click while
 * stopped does nothing.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingCutSeekToPlayheadListener implements View.OnClickListener {
        final RingCutActivity activity;
        RingCutSeekToPlayheadListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onClick(View sender) {
            if (activity.isPlaying) {
                activity.startPos = activity.waveView.millisecsToPixels(activity.mediaPlayer.getCurrentPosition() + activity.playOffsetMs);
                activity.updateDisplay();
            }
        }
    }
