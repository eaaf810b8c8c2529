package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.talnevio.ring.R;

/** Rows of MusicCollectionsActivity drop their cover when they are recycled, so a reused row shows no old picture. */
class ListRecycleListener implements AbsListView.RecyclerListener {

	final MusicCollectionsActivity activity;

	ListRecycleListener(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		((ImageView) view.findViewById(R.id.titleImg)).setImageBitmap(null);
	}
}
