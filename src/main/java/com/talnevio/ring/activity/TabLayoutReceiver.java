/*
 * Receives two broadcasts for TabLayoutActivity: a message-count broadcast makes the count badge
 * visible, and a tab-change broadcast switches tabHost to the tab given by the "index" extra.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TabLayoutReceiver extends BroadcastReceiver {

  final TabLayoutActivity activity;

  TabLayoutReceiver(TabLayoutActivity tablayoutactivity) {
    activity = tablayoutactivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.talnevio.msgNumReceiver".equals(intent
        .getAction())) {
      if (activity.countImg != null) {
        activity.countImg.setVisibility(View.VISIBLE);
      }
    } else if ("com.talnevio.tabLayoutChangeByIndex"
        .equals(intent.getAction())) {
      int index = intent.getIntExtra("index", -1);
      // A missing extra defaults to -1 and is ignored, as is any value outside 0 to 4; for
      // example, index 2 selects the third tab.
      if (index >= 0 && index <= 4) {
        activity.tabHost.setCurrentTab(index);
      }
    }
  }
}
