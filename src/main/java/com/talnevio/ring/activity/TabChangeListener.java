/*
 * Reacts to tab changes in TabLayoutActivity, whose tab tags are parsed as integers. It updates
 * the tab selection, sets app.tabChanged and shows the search bar only on tab 0.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

  final TabLayoutActivity activity;

  TabChangeListener(TabLayoutActivity tablayoutactivity) {
    activity = tablayoutactivity;
  }

  @Override
  public void onTabChanged(String tag) {
    // A tag that is not numeric makes parseInt throw NumberFormatException.
    int index = Integer.parseInt(tag);
    activity.updateTabSelection(index);
    activity.app.tabChanged = true;
    if (index == 0) {
      activity.searchLayout.setVisibility(View.VISIBLE);
    } else if (index > 0 && index < 4) {
      activity.searchLayout.setVisibility(View.GONE);
    }
  }
}
