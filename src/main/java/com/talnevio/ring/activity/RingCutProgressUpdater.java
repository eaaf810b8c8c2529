/*
 * Copies startPos and endPos into their edit boxes as formatted time, skipping a box while it has
 * focus so typing is not overwritten.
 */
package com.talnevio.ring.activity;

class RingCutProgressUpdater implements Runnable {
    final RingCutActivity activity;
    RingCutProgressUpdater(RingCutActivity act){
        activity = act;
    }
    @Override
    public void run() {
        // lastStartPos moves only when the text is written. A change made while the box has focus
        // is therefore written on a later run, once focus leaves.
        if (activity.startPos != activity.lastStartPos) {
            if (!activity.startEdit.hasFocus()) {
                activity.startEdit.setText(activity.formatTime(activity.startPos));
                activity.lastStartPos = activity.startPos;
            }
        }
        if (activity.endPos != activity.lastEndPos) {
            if (!activity.endEdit.hasFocus()) {
                activity.endEdit.setText(activity.formatTime(activity.endPos));
                activity.lastEndPos = activity.endPos;
            }
        }
        // Each run posts activity.updateRunnable again after 100 ms.
        activity.handler.postDelayed(activity.updateRunnable, 100);
    }
};
