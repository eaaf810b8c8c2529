/*
 * Click listener for the login area. With no current user it starts a login flow, handing the
 * activity's exitListener to either OneKeyLoginManager or LoginDialog. With a logged-in user it
 * opens UserInfoActivity instead.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;

class UserManagerLoginListener implements View.OnClickListener {
    
    final UserManagerActivity activity;

    UserManagerLoginListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentUser == null) {
            if ("0000000002".equals("00000000100")) {
                // The one-key path shows a progress label and disables the id text and head image.
                // They stay disabled until another path, such as the handler's 100121 case,
                // re-enables them.
                activity.userIdView.setText("正在登录...");
                activity.userIdView.setEnabled(false);
                activity.headImageView.setEnabled(false);
                new OneKeyLoginManager(activity, activity.exitListener)
                        .showPrompt(false);
            } else {
                new LoginDialog(activity, activity.exitListener).show();
            }
        } else {
            activity.startActivity(new Intent(activity,
                    UserInfoActivity.class));
        }
    }
}
