/*
 * Caches the views of one MusicListAdapter3 row so they are looked up once; MusicPlayTask reads a
 * holder's timeView to save the row's original time text.
 */
package com.talnevio.ring.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.widget.PlayButton;

class ItemViewHolder {
	final MusicListAdapter3 owner;

	ItemViewHolder(MusicListAdapter3 player) {
		this.owner = player;
	}

	TextView nameView;
	TextView numberView;
	ImageView checkImage;
	ImageView setImage;
	LinearLayout playerLayout;
	LinearLayout setLayout;
	LinearLayout mainLayout;
	PlayButton playButton;
	TextView timeView;
	TextView countView;
	TextView titleView;

}
