package com.talnevio.ring.activity;

/**
 * Posted by the detail handler so that entry 0 (its recording) starts playing on the handler's
 * thread after the list is shown.
 */
class MagazineDetailLoadRunnable implements Runnable {
    
    final MagazineDetailHandler handler;
    private final MagazineDetailActivity activity;

    MagazineDetailLoadRunnable(MagazineDetailHandler handler, MagazineDetailActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.onStateChanged(0, true);
    }
    
}
