/*
 * Zooms the waveform out and then refreshes the activity's copies the same way zoom-in does.
 * Start, end, maximum position and offset are read back from the view, and lastOffset is set equal
 * to offset. Offsets are then recomputed and the display redrawn.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingCutZoomOutListener implements View.OnClickListener {
        final RingCutActivity activity;
        RingCutZoomOutListener(RingCutActivity act){
            activity = act;
        }
        @Override
        public void onClick(View sender) {
            activity.waveView.zoomOut();
            activity.startPos = activity.waveView.getStart();
            activity.endPos = activity.waveView.getEnd();
            activity.maxPos = activity.waveView.maxPos();
            activity.offset = activity.waveView.getOffset();
            activity.lastOffset = activity.offset;
            activity.recomputeOffsets();
            activity.updateDisplay();
        }
    }
