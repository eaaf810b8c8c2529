/*
 * Click listener that opens MyRingtoneBoxActivity only for a logged-in user whose telecomType is 0
 * or 2, passing currentUser as the "userInfo" extra. Any other type, or a missing user, gets a
 * toast instead.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

class UserManagerRingtoneBoxListener implements View.OnClickListener {

    final UserManagerActivity activity;

    UserManagerRingtoneBoxListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.currentUser) {
            // carrier type: 1 is China Unicom, which has no ringtone box yet
            switch (activity.telecomType) {
                case 0:
                case 2:
                    Intent intent = new Intent(activity, MyRingtoneBoxActivity.class);
                    // putExtra accepts currentUser only because its type is Serializable or
                    // Parcelable.
                    intent.putExtra("userInfo", activity.currentUser);
                    activity.startActivity(intent);
                    break;
                    
                case 1:
                    ToolsUtil.makeToast(activity, "联通用户暂未推出该功能，敬请关注");
                    break;
                
                // Any telecomType other than 0, 1 or 2 ends up here.
                default:
                    ToolsUtil.makeToast(activity, "暂不支持的运营商");
                    break;
            }
        } else {
            ToolsUtil.makeToast(activity, "您还未登录，请登录后再使用");
        }
    }
}
