/*
 * Click listener that opens RingtoneManagerActivity from the given UserManagerActivity with an
 * explicit Intent, and keeps no other state.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class UserManagerRingtoneListener implements View.OnClickListener {

    final UserManagerActivity activity;

    UserManagerRingtoneListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                RingtoneManagerActivity.class));
    }
}
