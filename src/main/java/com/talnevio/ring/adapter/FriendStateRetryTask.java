/*
 * Runnable posted when the login reply code is not SUCCESS; it puts back the row's share label and
 * makes the info row clickable.
 */
package com.talnevio.ring.adapter;

class FriendStateRetryTask implements Runnable {

    private final PushItemHolder holder;

    FriendStateRetryTask(ShareLoginCallback2 callback, PushItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.statusText.setText("发好友");
        holder.infoRow.setClickable(true);
    }

}
