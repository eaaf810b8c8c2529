/*
 * Handler that carries out login steps for a CommentAdapter on the looper it was created with. It
 * opens a login dialog, replays a click that was waiting on login, or drops that waiting click.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.dialog.LoginDialog;

import java.lang.ref.WeakReference;

class ActionHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the adapter and its context alive.
         */
        private WeakReference<CommentAdapter> ref;

        public ActionHandler(CommentAdapter a) {
            this.ref = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentAdapter a = this.ref.get();
            if (a == null) {
                return;
            }
            switch (msg.what) {
                case 100121: // 显示登录对话框
                    // Passes this handler to the dialog, giving the dialog a way to post messages
                    // back here.
                    new LoginDialog(a.context, this).show();
                    break;
                case 100010:
                    if (a.cachedHolder != null) { // 重新执行登录前点击的操作
                        a.cachedHolder.inviteText.performClick();
                        // Cleared after the replay so a later 100010 cannot click the same row a
                        // second time.
                        a.cachedHolder = null;
                    }
                    break;
                case 100012: // 清除等待登录的操作
                    a.cachedHolder = null;
                    break;
            }
        }
    }
