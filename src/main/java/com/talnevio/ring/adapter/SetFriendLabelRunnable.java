/*
 * Puts a row's share control back after the login check by resetting its label and making it
 * clickable again; ShareLoginCallback posts it through the adapter's handler.
 */
package com.talnevio.ring.adapter;

/**
 * 设置"发好友"标签
 */
class SetFriendLabelRunnable implements Runnable {
    final ShareLoginCallback parent;
    private final ViewHolder holder;

    SetFriendLabelRunnable(ShareLoginCallback parent, ViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.tvFriendLabel.setText("发好友");
        holder.llFriendAction.setClickable(true);
    }
}
