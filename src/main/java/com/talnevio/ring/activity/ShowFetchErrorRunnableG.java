/*
 * Posted by RingMyCtCallback when the telecom reply cannot be parsed as JSON. It shows the error
 * state and a visible retry button.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnableG implements Runnable {
    final RingMyCtCallback owner;

    ShowFetchErrorRunnableG(RingMyCtCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setVisibility(View.VISIBLE);
        owner.activity.loginText.setText("重新获取");
    }
}
