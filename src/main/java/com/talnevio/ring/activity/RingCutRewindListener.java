/*
 * While playing, moves back 5000 ms but not before minPlayPos. For example, position 3000 with
 * minPlayPos 1000 gives -2000 and seeks to 1000. While stopped, the click focuses the start marker
 * instead.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingCutRewindListener implements View.OnClickListener {
        final RingCutActivity activity;
        RingCutRewindListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onClick(View sender) {
            if (activity.isPlaying) {
                int newPos = activity.mediaPlayer.getCurrentPosition() - 5000;
                if (newPos < activity.minPlayPos)
                    newPos = activity.minPlayPos;
                activity.mediaPlayer.seekTo(newPos);
            } else {
                activity.startMarker.requestFocus();
                activity.markerFocus(activity.startMarker);
            }
        }
    }
