/*
 * Applies the zoom level fixed at construction. It focuses the start marker, sets the waveform
 * zoom, recomputes the wave heights for the screen density, then redraws. Each instance therefore
 * always applies the same level.
 */
package com.talnevio.ring.activity;

class RingCutZoomRunnable implements Runnable {
        final RingCutActivity activity;
        RingCutZoomRunnable(RingCutActivity act, int zoomLevel){
            activity = act;
            this.zoomLevel = zoomLevel;
        }
        private final int zoomLevel;
        @Override
        public void run() {
            activity.startMarker.requestFocus();
            activity.markerFocus(activity.startMarker);
            activity.waveView.setZoomLevel(zoomLevel);
            activity.waveView.recomputeHeights(activity.density);
            activity.updateDisplay();
        }
    }
