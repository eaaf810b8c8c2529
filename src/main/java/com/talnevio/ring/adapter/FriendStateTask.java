/*
 * Runnable posted when the login reply code is SUCCESS; it sets the row's share label again and
 * makes its info row clickable.
 */
package com.talnevio.ring.adapter;

class FriendStateTask implements Runnable {

    private final PushItemHolder holder;

    FriendStateTask(ShareLoginCallback2 callback, PushItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.statusText.setText("发好友");
        holder.infoRow.setClickable(true);
    }

}
