/*
 * Opens the category details screen with the fixed "featured recommendations" title and no type
 * extra; getView attaches it to the "more" link of the first row in view mode 1.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.MagazineClassifyDetailsActivity;

class RecommendClickListener implements View.OnClickListener {
	final MagazineListAdapter adapter;

	RecommendClickListener(MagazineListAdapter magazineListAdapter) {
		super();
		adapter = magazineListAdapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				MagazineClassifyDetailsActivity.class);
		intent.putExtra("title", "精彩推荐");
		adapter.context.startActivity(intent);
	}
}
