/*
 * Restores a holder's friend button label and makes it clickable again. LoginCheckCallback posts
 * it when the reply code is not "SUCCESS".
 */
package com.talnevio.ring.adapter;

/** 未登录时重置发好友按钮 */
class ResetFriendButtonNotLoggedRunnable implements Runnable {

    private final ViewHolder2 holder;

    final LoginCheckCallback checkCallback;

    ResetFriendButtonNotLoggedRunnable(LoginCheckCallback checkCallback, ViewHolder2 holder) {
        this.checkCallback = checkCallback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.friendText.setText("发好友");
        holder.friendLayout.setClickable(true);
    }
}
