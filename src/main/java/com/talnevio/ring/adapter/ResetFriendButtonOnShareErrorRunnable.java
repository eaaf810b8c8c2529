/*
 * Restores a holder's friend button label and makes it clickable again. LoginCheckCallback posts
 * it when handling the login-state reply throws an exception.
 */
package com.talnevio.ring.adapter;

/** 获取登录状态出错时重置发好友按钮 */
class ResetFriendButtonOnShareErrorRunnable implements Runnable {

    private final ViewHolder2 holder;

    final LoginCheckCallback checkCallback;

    ResetFriendButtonOnShareErrorRunnable(LoginCheckCallback checkCallback, ViewHolder2 holder) {
        this.checkCallback = checkCallback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.friendText.setText("发好友");
        holder.friendLayout.setClickable(true);
    }
}
