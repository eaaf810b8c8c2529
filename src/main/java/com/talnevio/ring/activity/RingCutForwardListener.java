/*
 * While playing, skips 5000 ms ahead but never past maxPlayPos. For example, position 58000 with
 * maxPlayPos 60000 gives 63000 and seeks to 60000. While stopped, the click moves focus to the end
 * marker instead.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingCutForwardListener implements View.OnClickListener {
        final RingCutActivity activity;
        RingCutForwardListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onClick(View sender) {
            if (activity.isPlaying) {
                int newPos = 5000 + activity.mediaPlayer.getCurrentPosition();
                if (newPos > activity.maxPlayPos)
                    newPos = activity.maxPlayPos;
                activity.mediaPlayer.seekTo(newPos);
            } else {
                activity.endMarker.requestFocus();
                activity.markerFocus(activity.endMarker);
            }
        }
    }
