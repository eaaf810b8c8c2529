/*
 * Handler that applies results posted as Message codes to UserManagerActivity. Depending on the
 * code, it sets the head image, updates login text, shows or hides the VIP badge and stores the
 * isVIP flag. Other codes open a login dialog, start a VIP check, or shut the app's activities and
 * services down. The activity is held through a WeakReference, so a message that arrives after the
 * activity is collected is dropped. Codes not listed fall to default and are ignored.
 */
package com.talnevio.ring.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.talnevio.ring.R;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.service.PushService;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

class UserManagerHandler extends Handler {

    private WeakReference<UserManagerActivity> activityRef;

    public UserManagerHandler(UserManagerActivity activityRef) {
        this.activityRef = new WeakReference<UserManagerActivity>(activityRef);
    }

    @Override
    public void handleMessage(Message msg) {
        UserManagerActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1200:
                // The string form of msg.obj is displayed as the head image, with main_user_icon
                // passed for both placeholder arguments.
                if (null != msg.obj.toString())
                    ImageUtilHead
                            .display(msg.obj.toString(),
                                    activity.headImageView,
                                    R.drawable.main_user_icon,
                                    R.drawable.main_user_icon);
                break;

            case 100010:
                if ("0000000002".equals("00000000100")) {
                    activity.userIdView.setText("一键登录");
                    activity.userIdView.setEnabled(true);
                    activity.headImageView.setEnabled(true);
                } else {
                    activity.userIdView.setText("点击登录");
                }
                // Whichever branch ran, the success toast is shown and refreshUserView is called.
                ToolsUtil.makeToast(activity, "登录成功");
                activity.refreshUserView();
                break;

            case 100000:
                // Shutdown order: cancel the push notification, pop every managed activity, stop
                // ShareSDK, then stop the player returned by PlaybackState.getPlayer.
                final NotificationManager manager = (NotificationManager)
                        activity.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(PushService.NOTIFICATION_ID);
                activity.activityManager.popAllActivity();
                ShareSDK.stopSDK(activity);
                PlaybackState.getPlayer(activity).stopPlay();
                break;

            case 100121:
                // Resets the login text and re-enables both login controls before opening a
                // LoginDialog that is given this handler.
                activity.userIdView.setText("一键登录");
                activity.userIdView.setEnabled(true);
                activity.headImageView.setEnabled(true);
                new LoginDialog(activity, this).show();
                break;
                
            case 100070:
                activity.checkVip();
                break;
                
            case 100030:
                activity.vipView.setVisibility(View.VISIBLE);
                // commit writes synchronously, so the isVIP flag is stored before this message
                // finishes.
                activity.appPrefs.edit().putBoolean("isVIP", true).commit();
                break;
                
            // The codes 100031, 100032 and 100081 all act alike: they hide the badge and store
            // isVIP as false.
            case 100031:
                activity.vipView.setVisibility(View.GONE);
                activity.appPrefs.edit().putBoolean("isVIP", false).commit();
                break;
                
            case 100032:
                activity.vipView.setVisibility(View.GONE);
                activity.appPrefs.edit().putBoolean("isVIP", false).commit();
                break;
                
            case 100081:
                activity.vipView.setVisibility(View.GONE);
                activity.appPrefs.edit().putBoolean("isVIP", false).commit();
                break;

            default:
                break;
        }
    }
}
