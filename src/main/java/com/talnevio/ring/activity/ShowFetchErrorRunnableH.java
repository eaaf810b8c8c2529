/*
 * Posted by RingMyCtCallback when the telecom request itself fails. It shows the fetch-error text
 * with a visible 重新获取 button on loginText.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnableH implements Runnable {
    final RingMyCtCallback owner;

    ShowFetchErrorRunnableH(RingMyCtCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setVisibility(View.VISIBLE);
        owner.activity.loginText.setText("重新获取");
    }
}
