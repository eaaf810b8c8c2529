/*
 * Opens MagazineDetailActivity for the tapped row of the current tab, unless that tab is still
 * loading.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class MagazineItemClickListener2 implements AdapterView.OnItemClickListener {
	final MusicMagazineActivity activity;

	MagazineItemClickListener2(MusicMagazineActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are one ahead of the collection, so position 3 reads item 2.
		int index = position - 1;
		if (!activity.isLoading[activity.currentTab]) {
			Intent intent = new Intent(activity, MagazineDetailActivity.class);
			intent.putExtra("magazine", (Serializable) activity.collections.get(activity.currentTab).get(index));
			// userMagazine is false on tab 0 and true on tab 1; other tabs leave it unset.
			switch (activity.currentTab) {
			case 0:
				intent.putExtra("userMagazine", false);
				break;
			case 1:
				intent.putExtra("userMagazine", true);
				break;
			default:
				break;
			}
			if (index <= activity.collections.get(activity.currentTab).size() - 1) {
				// nextMagazine is added only when another item follows: in a list of 5 items,
				// index 3 sends item 4 and index 4 sends none.
				if (index <= activity.collections.get(activity.currentTab).size() - 2) {
					intent.putExtra("nextMagazine", (Serializable) activity.collections.get(activity.currentTab).get(index + 1));
				}
				intent.putExtra("position", index);
			}
			intent.putExtra("showFooter", true);
			activity.startActivity(intent);
		}
	}
}
