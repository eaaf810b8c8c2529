/*
 * A Runnable that shows the error text 获取出错 on the activity's ring label. It also makes the
 * refresh entry visible so the user can try again.
 */
package com.talnevio.ring.activity;

import android.view.View;

/** 获取失败时显示出错提示和刷新入口。 */
class FetchErrorDisplayTask implements Runnable {
    final RingtoneBoxCMCallback owner;
    FetchErrorDisplayTask(RingtoneBoxCMCallback o) { owner = o; }

    @Override
    public void run() {
        owner.activity.myRingText.setText("获取出错");
        owner.activity.refreshText.setVisibility(View.VISIBLE);
    }
}
