/*
 * Click listener that opens MyMagazineActivity from the given UserManagerActivity with an explicit
 * Intent.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class UserManagerMagazineListener implements View.OnClickListener {

    final UserManagerActivity activity;

    UserManagerMagazineListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyMagazineActivity.class));
    }
}
