/*
 * Click listener that opens LoveManagerActivity from the given UserManagerActivity with an
 * explicit Intent.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class UserManagerLoveListener implements View.OnClickListener {

    final UserManagerActivity activity;

    UserManagerLoveListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoveManagerActivity.class));
    }
}
