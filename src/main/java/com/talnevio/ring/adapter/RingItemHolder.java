/*
 * Caches the views of one download row so that the listeners and DownloadMessageHandler can update
 * that row without looking the views up again. The fields are package-private, and the constructor
 * sets only the link to the adapter.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevio.ring.widget.PlayButton;

class RingItemHolder {

	LinearLayout rowLayout;

	ImageView iconImage;

	TextView nameText;

	TextView authorText;

	LinearLayout loadingLayout;

	LinearLayout readyIcon;

	ProgressBar progressBar;

	TextView statusText;

	TextView sizeText;

	TextView downloadButton;

	TextView durationText;

	PlayButton playButton;

	LinearLayout moreLayout;

	ImageView arrowIcon;

	LinearLayout detailLayout;

	LinearLayout ringtoneLayout;

	LinearLayout alarmLayout;

	LinearLayout shareLayout;

	LinearLayout deleteLayout;

	LinearLayout playArea;

	LinearLayout menuLayout;

	ImageView checkIcon;

	View divider;

	LinearLayout actionLayout;

	/**
	 * Link back to the adapter that owns this row.
	 */
	final DownloadRingAdapter parent;

	RingItemHolder(DownloadRingAdapter parent) {
		this.parent = parent;
	}
}
