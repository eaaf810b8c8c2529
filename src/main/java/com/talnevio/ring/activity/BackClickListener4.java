/*
 * Click handler that closes RingtoneManagerActivity by passing it to that activity's own
 * appManager.popActivity.
 */
package com.talnevio.ring.activity;

import android.view.View;

/**
 * 返回键
 */
class BackClickListener4 implements View.OnClickListener {
    final RingtoneManagerActivity activity;

    BackClickListener4(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appManager.popActivity(activity);
    }
}
