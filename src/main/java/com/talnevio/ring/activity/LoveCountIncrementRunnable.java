/*
 * Raises the displayed like count by one, working from the view's current text, so text that is
 * not a number throws.
 */
package com.talnevio.ring.activity;

class LoveCountIncrementRunnable implements Runnable {
    final MagazineLoveCallback activity;

    LoveCountIncrementRunnable(MagazineLoveCallback actvt) {
        this.activity = actvt;
    }

    public void run() {
        activity.activity.loveCountView.setText(String.valueOf(Integer.parseInt(activity.activity.loveCountView.getText().toString()) + 1));
    }
}
