/*
 * Restores a holder's friend button label and makes it clickable again. LoginCheckCallback posts
 * it when the reply code is "SUCCESS".
 */
package com.talnevio.ring.adapter;

/** 登陆时重置发好友按钮 */
class ResetFriendButtonOnLoginRunnable implements Runnable {

    private final ViewHolder2 holder;

    final LoginCheckCallback checkCallback;

    ResetFriendButtonOnLoginRunnable(LoginCheckCallback checkCallback, ViewHolder2 holder) {
        this.checkCallback = checkCallback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.friendText.setText("发好友");
        holder.friendLayout.setClickable(true);
    }
}
