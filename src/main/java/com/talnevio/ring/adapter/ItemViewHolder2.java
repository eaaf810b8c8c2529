/*
 * Holds the views of one music list row: name, singer and time texts, two play icons and the three
 * layout columns.
 */
package com.talnevio.ring.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表数据适配器的列表项holder
 */
class ItemViewHolder2 {
    TextView nameView;
    TextView singerView;
    TextView timeView;
    ImageView playIcon;
    ImageView playingIcon;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    LinearLayout middleLayout;

    ItemViewHolder2(MusicListAdapter4 adapter) {
    }
}
