/*
 * When clicked, stops the player returned by PlaybackState.getPlayer before opening
 * SearchActivity, so playback is halted before the search screen opens.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.player.PlaybackState;

class SearchClickListener2 implements View.OnClickListener {

  final TabLayoutActivity activity;

  SearchClickListener2(TabLayoutActivity tablayoutactivity) {
    activity = tablayoutactivity;
  }

  @Override
  public void onClick(View view) {
    PlaybackState.getPlayer(activity).stopPlay();
    activity.startActivity(new Intent(activity, SearchActivity.class));
  }
}
