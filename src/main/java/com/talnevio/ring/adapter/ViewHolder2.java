/*
 * Holds one list row's views for the adapter and its click listeners. The listeners read
 * expandLayout and arrowView to expand rows, buyLayout and collectLayout to replay clicks after
 * login, setRingLayout to expand on tap, and friendText and friendLayout for sharing.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.widget.PlayButton;

/** 列表项视图持有者 */
class ViewHolder2 {
    TextView musicNameText;
    TextView authorText;
    TextView extraText;
    TextView sizeText;
    ImageView arrowView;
    ImageView playIcon;
    PlayButton playButton;
    TextView tipText;
    TextView friendText;
    LinearLayout moreLayout;
    LinearLayout buyLayout;
    LinearLayout downloadLayout;
    LinearLayout collectLayout;
    LinearLayout shareLayout;
    LinearLayout setRingLayout;
    LinearLayout expandLayout;
    LinearLayout friendLayout;
    View divider;
    final MusicListAdapter2 adapter;

    ViewHolder2(MusicListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
