package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.talnevio.ring.model.MusicCollection;

/**
 * A magazine of MusicCollectionsActivity opens in MagazineDetailActivity with the next one of its
 * page. A tap that ended a swipe opens nothing.
 */
class CollectionItemClickListener implements AdapterView.OnItemClickListener {

	final MusicCollectionsActivity activity;

	CollectionItemClickListener(MusicCollectionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		List<MusicCollection> list = activity.themeEntityLists.get(activity.currentTab);
		if (activity.loadingFlags[activity.currentTab] || index < 0 || index >= list.size()) {
			return;
		}
		Intent intent = new Intent(activity, MagazineDetailActivity.class);
		intent.putExtra("magazine", list.get(index));
		intent.putExtra("userMagazine", activity.currentTab == 1);
		if (index + 1 < list.size()) {
			intent.putExtra("nextMagazine", list.get(index + 1));
		}
		intent.putExtra("position", index);
		intent.putExtra("showFooter", true);
		activity.startActivity(intent);
	}
}
