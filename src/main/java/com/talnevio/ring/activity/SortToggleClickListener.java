/*
 * Switches the local-music list between letter order and time order. It updates both labels, shows
 * or hides the letter selector, re-sorts, stops playback and rebuilds the list's adapter.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ListView;

import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.player.PlaybackState;

/** 排序方式切换点击监听 */
class SortToggleClickListener implements View.OnClickListener {
    final DiyMusicSelectorActivity activity;

    SortToggleClickListener(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button label shows the current mode, and the popup shows the other one. In time
        // mode, scrollPosition 1 is used and the letter selector is hidden, because letter jumps
        // need letter order.
        if ("字母".equals(activity.typeText.getText().toString())) {
            activity.typeText.setText("时间");
            activity.popupTypeText.setText("字母");
            activity.quickSelector.setVisibility(View.GONE);
            activity.scrollPosition = 1;
        } else if ("时间".equals(activity.typeText.getText().toString())) {
            activity.typeText.setText("字母");
            activity.popupTypeText.setText("时间");
            activity.quickSelector.setVisibility(View.VISIBLE);
            activity.scrollPosition = 0;
        }
        activity.typeImage
                .setImageResource(R.drawable.diy_music_selector_down);
        activity.typeLayout
                .setBackgroundResource(R.drawable.diy_music_selector_click_1);
        // The sort runs even if neither label matched, using the scrollPosition that was already
        // set.
        activity.sortList(activity.scrollPosition);
        PlaybackState.getPlayer(activity).stopPlay();

        MusicListAdapter3 adapter = new MusicListAdapter3(
                activity, activity.nativeMusicList);
        ((ListView) activity.listViews.get(2))
                .setAdapter(adapter);
        // The list's adapter and slot 2 of adapters are replaced together. Later adapters.get(2)
        // lookups, such as the letter jump and the delete count, then reach the adapter the list
        // shows.
        activity.adapters.set(2, adapter);
        activity.sortPopup.dismiss();
    }
}
