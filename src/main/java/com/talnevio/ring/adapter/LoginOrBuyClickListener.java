/*
 * Handles the like tap. With a stored user, it asks the adapter to like the song at this position
 * right away. Without one, it opens a login prompt and stores the holder in
 * adapter.selectedHolder; AdapterHandler clicks that holder's collectLayout after login.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.UserInfo;

/** 喜欢点击监听器 */
class LoginOrBuyClickListener implements View.OnClickListener {

    /** 列表项视图持有者 */
    private final ViewHolder2 holder;

    /** 歌曲在列表中的位置 */
    private final int position;

    final MusicListAdapter2 adapter;

    LoginOrBuyClickListener(MusicListAdapter2 adapter, int position, ViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = adapter.userHelper.queryUserInfo();
        // Login is checked on every click, so once a user is stored the next tap takes the direct
        // path.
        if (userInfo != null) {
            // 用户已登录
            adapter.likeMusic(position);
        } else {
            // 该用户尚未登录
            if("0000000002".equals("00000000100")) {
                // 一键登录
                new OneKeyLoginManager(adapter.context, adapter.loginCallback).showPrompt(true);
            } else {
                // 弹出登录对话框
                new LoginDialog(adapter.context, adapter.loginCallback).show();
            }
            // 标识当前操作为待定收藏
            adapter.selectedHolder = holder;
        }
    }
}
