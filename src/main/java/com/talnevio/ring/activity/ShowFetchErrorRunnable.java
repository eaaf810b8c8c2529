/*
 * Posted by RingMyCmCallback when the request fails. It shows the fetch-error text and a visible
 * 重新获取 button that reruns the VIP check.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnable implements Runnable {
    final RingMyCmCallback owner;

    ShowFetchErrorRunnable(RingMyCmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setText("重新获取");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}
