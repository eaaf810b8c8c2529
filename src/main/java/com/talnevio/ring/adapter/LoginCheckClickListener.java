/*
 * Gates a row's like action on a stored user: when one exists, the adapter's likeMusic runs for
 * this position and row; otherwise a login prompt opens and the row is remembered.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;

/**
 * 登陆状态点击监听函数
 */
class LoginCheckClickListener implements View.OnClickListener {
    final MusicListAdapter owner;

    private final int position;
    private final ViewHolder holder;


    LoginCheckClickListener(MusicListAdapter owner, int position, ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = this.owner.userHelper.queryUserInfo();
        if (userInfo != null) {
            LogUtil.error("helper.queryUserInfo()  is not null");
            this.owner.likeMusic(this.position, this.holder);
        } else {
            LogUtil.error("helper.queryUserInfo()  is null");
            if ("0000000002".equals("00000000100")) {
                new OneKeyLoginManager(this.owner.context, this.owner.handler).showPrompt(true);
            } else {
                new LoginDialog(this.owner.context, this.owner.handler).show();
            }
            // pendingHolder2 is set after the prompt opens, and PraiseLikeCallback2 writes the
            // same field on an expired session, so it holds the last row that needed a login.
            this.owner.pendingHolder2 = this.holder;
        }
    }
}
