/*
 * Drops the titleImg bitmap of each row the list moves to its scrap heap, so a reused row neither
 * holds nor shows the old image.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.talnevio.ring.R;

class MagazineRecycleListener implements AbsListView.RecyclerListener {
	final MusicMagazineActivity activity;

	MagazineRecycleListener(MusicMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		((ImageView) view.findViewById(R.id.titleImg)).setImageBitmap(null);
	}
}
