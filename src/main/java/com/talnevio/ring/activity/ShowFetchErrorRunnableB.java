/*
 * Posted by RingMyCmCallback when an S001 reply with a non-empty message yields no model. It shows
 * the error text and a visible retry button.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnableB implements Runnable {
    final RingMyCmCallback owner;

    ShowFetchErrorRunnableB(RingMyCmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setText("重新获取");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}
