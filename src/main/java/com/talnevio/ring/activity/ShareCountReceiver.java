/*
 * Adds one to a share counter when a broadcast with broadcastType 4 arrives. The "position" extra
 * indexes the list of the tab currently shown: tab 1 updates collectionList and tab 2 updates
 * menuList, and then that tab's adapter is refreshed. Other tabs and other broadcast types are
 * ignored.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.util.LogUtil;

/**
 * 广播：分享成功
 */
class ShareCountReceiver extends BroadcastReceiver {

    final LoveManagerActivity activity;

    ShareCountReceiver(LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("broadcastType", 0) == 4) {
            // A missing position defaults to -1, which fails the range checks below and changes
            // nothing.
            int position = intent.getIntExtra("position", -1);
            LogUtil.info("position=" + position);
            // The position is applied to whichever tab is current when the broadcast arrives.
            switch (activity.currentTab) {
                case 1:
                    // position must be from 0 to size-1; with 4 collections, 3 is accepted and 4
                    // is ignored.
                    if (position >= 0 && position <= activity.collectionList.size() - 1) {
                        MusicCollection music = activity.collectionList.get(position);
                        music.setSharecount(music.getSharecount() + 1);
                        activity.collectionList.set(position, music);
                        activity.adapters.get(1).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (position >= 0 && position <= activity.menuList.size() - 1) {
                        MusicMenuModel menu = activity.menuList.get(position);
                        menu.setSharecount(menu.getSharecount() + 1);
                        activity.menuList.set(position, menu);
                        activity.adapters.get(2).notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
