/*
 * Dispatches messages posted to the adapter's handler. Message 100010 refreshes user info and
 * replays a click that was waiting on login. Message 100012 clears the waiting holders. Message
 * 100121 opens a login dialog that is given this same handler. The adapter is held weakly, so
 * messages that arrive after it has been collected do nothing.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.activity.MusicMenuDetailActivity;
import com.talnevio.ring.dialog.LoginDialog;

import java.lang.ref.WeakReference;

class AdapterHandler extends Handler {

    /**
     * Weak, so queued messages do not keep the adapter, and the context it holds, reachable.
     */
    private WeakReference<MusicListAdapter2> adapterRef;

    public AdapterHandler(MusicListAdapter2 adapter) {
        adapterRef = new WeakReference<MusicListAdapter2>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        MusicListAdapter2 adapter = adapterRef.get();
        if (adapter == null) {
            return;
        }
        switch (msg.what) {
            case 100010:
                // 刷新用户信息
                adapter.refreshUserInfo();
                // 自动触发点击事件
                if (adapter.pendingHolder != null) {
                    // Replays the buy tap that BuyRingtoneClickListener deferred. The holder is
                    // cleared right after, so a repeated message cannot order a second time.
                    adapter.pendingHolder.buyLayout.performClick();
                    // 将待定holder置空
                    adapter.pendingHolder = null;
                } else if (adapter.selectedHolder != null) {
                    // When both holders are set, only the buy is replayed, and selectedHolder
                    // stays set for a later message.
                    adapter.selectedHolder.collectLayout.performClick();
                    // 将待定holder置空
                    adapter.selectedHolder = null;
                }
                // 登录成功后更新列表
                adapter.notifyDataSetChanged();
                break;
            case 100012:
                // 将保留下来的holder重置
                adapter.pendingHolder = null;
                adapter.selectedHolder = null;
                ((MusicMenuDetailActivity) adapter.context).setPendingRefresh(false);
                break;
            case 100121:
                // 弹出登录对话框
                LoginDialog loginDialog = new LoginDialog(adapter.context, this);
                loginDialog.show();
                break;
            default:
                break;
        }
    }
}
