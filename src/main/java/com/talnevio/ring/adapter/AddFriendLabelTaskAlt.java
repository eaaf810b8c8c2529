/*
 * Packaged as a Runnable holding one row's ViewHolder, it sets that row's friend label back to its
 * fixed text and makes the friend action clickable again.
 */
package com.talnevio.ring.adapter;

class AddFriendLabelTaskAlt implements Runnable {
    final ShareLoginCallback owner;
    private final ViewHolder holder;

    AddFriendLabelTaskAlt(ShareLoginCallback owner, ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.tvFriendLabel.setText("发好友");
        holder.llFriendAction.setClickable(true);
    }
}
