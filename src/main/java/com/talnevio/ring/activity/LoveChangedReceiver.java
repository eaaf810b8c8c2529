/*
 * Keeps the category screen's like and share counts in step with broadcasts. For type 0 broadcasts
 * with a valid position, it adds one to the like or share count of that magazine depending on the
 * action, then redraws the list.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;

class LoveChangedReceiver extends BroadcastReceiver {

    final MagazineClassifyDetailsActivity activity;


    LoveChangedReceiver(MagazineClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 点赞或分享数变化时更新对应的杂志
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing broadcastType defaults to 0, so broadcasts without that extra are still
        // handled.
        int broadcastType = intent.getIntExtra("broadcastType", 0);

        if (broadcastType == 0) {
            int position = intent.getIntExtra("position", -1);
            LogUtil.info("position=" + position);
            // Positions outside 0..size-1 are ignored, including the -1 default when the extra is
            // missing.
            if (position < 0 || position > activity.musicCollections.size() - 1) {
                return;
            }

            MusicCollection musicCollection = activity.musicCollections.get(position);
            if ("com.talnevio.addMagazineLove".equals(intent.getAction())) {
                musicCollection.setLikecount(musicCollection.getLikecount() + 1);
            } else if ("com.talnevio.addMagazineShare".equals(intent.getAction())) {
                musicCollection.setSharecount(musicCollection.getSharecount() + 1);
            }

            // set writes back the same object that was already changed in place. Any other action
            // still redraws without changing a count.
            activity.musicCollections.set(position, musicCollection);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
