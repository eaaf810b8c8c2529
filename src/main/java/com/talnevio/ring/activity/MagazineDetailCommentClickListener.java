/*
 * Handles a tap on the magazine detail page's comment entry. A logged-in user is sent to
 * CommentSubmitActivity for this magazine. Otherwise a login prompt is shown and pendingRefresh is
 * raised, so that MagazineDetailHandler can click the comment view again once it receives message
 * 100010.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.enumModel.CommentEnum;

class MagazineDetailCommentClickListener implements View.OnClickListener {

    private final MagazineDetailActivity activity;

    MagazineDetailCommentClickListener(MagazineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.userHelper.queryUserInfo() != null) {
            Intent intent = new Intent(activity, CommentSubmitActivity.class);
            intent.putExtra("id", activity.magazine.getUuid());
            intent.putExtra("type", CommentEnum.Magazine.name());
            // Request code 155 is the value the activity's onActivityResult receives when the
            // comment screen finishes.
            activity.startActivityForResult(intent, 155);
        } else {
            boolean oneklogin = "0000000002".equals("00000000100");
            if (oneklogin) {
                OneKeyLoginManager manager = new OneKeyLoginManager(activity, activity.handler);
                manager.showPrompt(true);
            } else {
                new LoginDialog(activity, activity.handler).showDialog();
            }
            // MagazineDetailHandler clears this flag on 100012 (login cancelled), or after it
            // replays the comment click on 100010.
            activity.pendingRefresh = true;
        }
    }

}
