/*
 * Holds the child views of one MagazineListAdapter row so a recycled row can reuse them without
 * looking each view up again. It also keeps a back reference to the adapter that created it.
 * Nothing is looked up here, so every view field stays null until the adapter assigns it.
 */
package com.talnevio.ring.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表Item 持有类
 * 
 */
class ListItemHolder {
	TextView titleText;
	RelativeLayout actionLayout, firstLayout, secondLayout, thirdLayout;
	TextView statusText;
	LinearLayout bottomLayout;
	ImageView iconView;
	TextView countText;
	LinearLayout footerLayout;
	TextView sizeText;
	TextView subtitleText;
	ImageView arrowView;
	TextView labelText;
	TextView timeText;
	int viewType;
	int position;
	ImageView titleImage, checkedImage;
	TextView authorText, descText, classTitleText, loveCountText, deleteText, uploadTimeText;
	RelativeLayout typeLayout, classLayout, header1Layout, bodyLayout;
	LinearLayout moreLayout, setLayout;
	
	final MagazineListAdapter adapter;
	
	ListItemHolder(MagazineListAdapter magazineListAdapter) {
		super();
		adapter = magazineListAdapter;
	}
}
