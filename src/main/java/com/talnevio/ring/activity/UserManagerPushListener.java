/*
 * Click listener that opens PushListActivity from the given UserManagerActivity with an explicit
 * Intent.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class UserManagerPushListener implements View.OnClickListener {

    final UserManagerActivity activity;

    UserManagerPushListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PushListActivity.class));
    }
}
