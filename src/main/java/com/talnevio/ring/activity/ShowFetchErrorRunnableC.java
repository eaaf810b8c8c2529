/*
 * Posted when the mobile server reports that the number does not exist, after the mismatch toast.
 * It shows the error text and a visible retry button.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnableC implements Runnable {
    final RingMyCmCallback owner;

    ShowFetchErrorRunnableC(RingMyCmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setText("重新获取");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}
