/*
 * Posted when the mobile reply is not valid JSON. It shows the fetch-error text with a visible
 * 重新获取 caption on loginText.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnableE implements Runnable {
    final RingMyCmCallback owner;

    ShowFetchErrorRunnableE(RingMyCmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setText("重新获取");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}
