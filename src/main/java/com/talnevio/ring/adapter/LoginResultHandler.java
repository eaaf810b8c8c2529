/*
 * Receives login dialog results for a MagazineDetailAdapter that it holds only weakly, so a
 * message that arrives after the adapter is gone is dropped. On success it refreshes user info and
 * replays the click that needed a login, giving set-ringtone priority over favorite. On cancel it
 * clears both pending holders and stops the activity from keeping playback going.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.activity.MagazineDetailActivity;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 登录结果处理器
 * 处理登录对话框的回调消息
 */
class LoginResultHandler extends Handler {

    private WeakReference<MagazineDetailAdapter> activity;

    /**
     * 构造方法
     *
     * @param activity 适配器实例
     */
    public LoginResultHandler(MagazineDetailAdapter activity) {
        super();
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MagazineDetailAdapter adapter = activity.get();
        if (adapter == null) {
            return;
        }
        switch (msg.what) {
            case 100010:
                // 登录成功，刷新用户信息，继续后续操作
                adapter.refreshUserInfo();
                // performClick reruns the row's own listener. Only one of the two pending actions
                // is replayed, and each is cleared after use so it runs once.
                if (adapter.lastHolder != null) {
                    LogUtil.info("登录完成，自动设置铃声");
                    adapter.lastHolder.setRingLayout.performClick();
                    adapter.lastHolder = null;
                } else if (adapter.pendingHolder != null) {
                    LogUtil.info("登录完成，自动添加喜欢");
                    adapter.pendingHolder.favoriteLayout.performClick();
                    adapter.pendingHolder = null;
                }
                adapter.notifyDataSetChanged();
                break;
            case 100012:
                // 取消登录
                LogUtil.info("login cancel");
                adapter.lastHolder = null;
                adapter.pendingHolder = null;
                ((MagazineDetailActivity) adapter.context).setKeepPlaying(false);
                break;
            // The login dialog is reopened with this same handler as its callback target.
            case 100121:
                new LoginDialog(adapter.context, this).showDialog();
                break;
            default:
                break;
        }
    }
}
