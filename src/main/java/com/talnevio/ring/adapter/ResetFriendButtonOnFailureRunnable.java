/*
 * Restores a holder's friend button label and makes it clickable again. LoginCheckCallback posts
 * it when the login-state request itself fails.
 */
package com.talnevio.ring.adapter;

/** 登陆校验失败时重置发好友按钮 */
class ResetFriendButtonOnFailureRunnable implements Runnable {

    private final ViewHolder2 holder;

    final LoginCheckCallback checkCallback;

    ResetFriendButtonOnFailureRunnable(LoginCheckCallback checkCallback, ViewHolder2 holder) {
        this.checkCallback = checkCallback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.friendText.setText("发好友");
        holder.friendLayout.setClickable(true);
    }
}
