/*
 * Moves to the next entry of the current collection, doing nothing when collection is null. It
 * logs an analytics event, stops the shared player, and starts a new MagazineDetailActivity with
 * the collection and position plus one. It then finishes this activity so the back stack does not
 * grow.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.player.PlaybackState;
import com.umeng.analytics.MobclickAgent;

class NextMagazineClickListener implements View.OnClickListener {
    final MagazineDetailActivity activity;

    NextMagazineClickListener(MagazineDetailActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (activity.collection != null) {
            MobclickAgent.onEvent(activity, "event_magazine_next");

            PlaybackState.getPlayer(activity).stopPlay();
            Intent it = new Intent(activity, MagazineDetailActivity.class);
            it.putExtra("magazine", activity.collection);
            it.putExtra("position", activity.position + 1);
            it.putExtra("showFooter", true);
            activity.startActivity(it);
            activity.finish();
        }
    }
}
