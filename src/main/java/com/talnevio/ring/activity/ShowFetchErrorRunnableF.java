/*
 * Posted by RingMyCtCallback when the telecom reply code is not S001. It shows the error text and
 * a visible retry button.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnableF implements Runnable {
    final RingMyCtCallback owner;

    ShowFetchErrorRunnableF(RingMyCtCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setVisibility(View.VISIBLE);
        owner.activity.loginText.setText("重新获取");
    }
}
