/*
 * Runnable posted after a successful like. It adds one to the number shown in loveCountView, so 7
 * becomes 8. The text must be a plain integer, or Integer.parseInt throws.
 */
package com.talnevio.ring.activity;

class LoveCountIncrementer implements Runnable {
    final RaiseLoveCallback callback;

    LoveCountIncrementer(RaiseLoveCallback raiseLoveCallback) {
        this.callback = raiseLoveCallback;
    }

    @Override
    public void run() {
        this.callback.activity.loveCountView.setText(String.valueOf(Integer.parseInt(this.callback.activity.loveCountView.getText().toString()) + 1));
    }
}
