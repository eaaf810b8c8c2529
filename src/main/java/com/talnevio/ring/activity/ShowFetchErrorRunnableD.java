/*
 * Posted after a toast for unknown S002 texts and for codes other than S001 and S002. It shows the
 * error state with a visible retry button.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ShowFetchErrorRunnableD implements Runnable {
    final RingMyCmCallback owner;

    ShowFetchErrorRunnableD(RingMyCmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.loginText.setText("重新获取");
        owner.activity.loginText.setVisibility(View.VISIBLE);
    }
}
