/*
 * Replies to an incoming broadcast with a com.change.databack broadcast that carries the like
 * counts of the first loaded magazines.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class SendLikeCountsReceiver extends BroadcastReceiver {


    final MagazineClassifyDetailsActivity activity;
    SendLikeCountsReceiver(MagazineClassifyDetailsActivity activity){
        this.activity = activity;
    }
    /**
     * 接收通知后发回前三本杂志的点赞数
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // With fewer than three magazines loaded the list is shorter, and with none it is empty.
        ArrayList<Integer> binners = new ArrayList<>();
        // The like counts of up to the first three loaded magazines are sent
        // in order under "like".
        for (int i = 0; i < 3 && i < activity.musicCollections.size(); i++) {
            binners.add(activity.musicCollections.get(i).getLikecount());
        }
        Intent likeIntent = new Intent();
        likeIntent.setAction("com.change.databack");
        // The ArrayList<Integer> is put as a Serializable extra under "like".
        likeIntent.putExtra("like", binners);
        activity.sendBroadcast(likeIntent);
    }
}
