/*
 * Clears the cover image of each list row moved to the scrap heap, so a recycled row does not keep
 * an old cover; every row must contain R.id.titleImg, or the lookup returns null.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.talnevio.ring.R;

class MagazineRecycleListener2 implements AbsListView.RecyclerListener
{
	final MyMagazineActivity activity;
	
	MagazineRecycleListener2(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMovedToScrapHeap(View view)
	{
		ImageView albumCover = (ImageView) view.findViewById(R.id.titleImg);
		albumCover.setImageBitmap(null);
	}
	
}
