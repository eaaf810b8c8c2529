/*
 * Holds the views of one playlist row. LoveMenuAdapter.getView looks them up once and reuses them
 * through the view tag when the row is recycled.
 */
package com.talnevio.ring.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 歌单列表项Holder
 * 
 */
class LoveMenuHolder {
	
	final LoveMenuAdapter adapter;
	
	LoveMenuHolder(LoveMenuAdapter loveMenuAdapter) {
		super();
		adapter = loveMenuAdapter;
	}
	
	ImageView coverImage;
	TextView likeCount, titleText, authorText, musicCountText;
	LinearLayout setButtons;
	ImageView checkedMark;
}
