/*
 * Animates a PullToRefreshBase header from a start scroll to an end scroll over a duration, doing
 * one step per run. The first run only records the start time. Each later run maps elapsed time to
 * 0..1000, applies the base's interpolator and sets the header scroll. It posts itself for the
 * next animation frame until it reaches the end or running is cleared, and then calls the listener
 * if there is one; cancel also drops the queued frame.
 */
package com.talnevio.ring.widget;

import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
	
    final PullToRefreshBase base;
    private final Interpolator interpolator;

	private final int endScroll;
    private final int startScroll;
    private int currentPosition;
    private final long duration;

    private boolean running;

    private ScrollAction listener;
    
    private long startTime;
    
    public HeaderScroller(PullToRefreshBase base, int start, int end,
                          long duration, ScrollAction listener) {
    	this.base = base;
        running = true;
        startTime = -1;
        currentPosition = -1;
        startScroll = start;
        endScroll = end;
        interpolator = base.mScrollAnimationInterpolator;
        this.duration = duration;
        this.listener = listener;
    }

    public void cancel() {
        running = false;
        base.removeCallbacks(this);
    }

    public void run() {

        /**
         * Only set startTime if this is the first time we're starting,
         * else actually calculate the Y delta
         */
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {

            /**
             * Elapsed time is normalized to the range 0..1000 in long arithmetic
             */
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
            // The value is clamped so late frames land exactly on the end; e.g. 250 ms into a 200
            // ms run gives 1250, which becomes 1000.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            // Example: start 0, end -100, interpolation 0.5 gives deltaY round(100*0.5)=50, so the
            // position is -50.
            final int deltaY = Math.round((startScroll - endScroll)
                * interpolator.getInterpolation(normalizedTime / 1000f));
            currentPosition = startScroll - deltaY;
            base.setHeaderScroll(currentPosition);
        }

        // If we're not at the target Y, keep going...
        if (running && endScroll != currentPosition) {
            base.postOnAnimation(this);
        } else {
        	if (listener != null) {
        		listener.execute();
        	}
        }
    }
}
