/*
 * Click listener that opens DownloadManagerActivity from the given UserManagerActivity with an
 * explicit Intent; it keeps no other state.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class UserManagerDownloadListener implements View.OnClickListener {

    final UserManagerActivity activity;

    UserManagerDownloadListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                DownloadManagerActivity.class));
    }
}
