package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A collected menu of CollectionManagerActivity opens in MenuDetailActivity. */
class CollectionMenuItemClickListener implements AdapterView.OnItemClickListener {

	final CollectionManagerActivity activity;

	CollectionMenuItemClickListener(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		if (activity.isBatchMode() || index < 0 || index >= activity.menuList.size()) {
			return;
		}
		Intent intent = new Intent(activity, MenuDetailActivity.class);
		intent.putExtra("data", activity.menuList.get(index));
		intent.putExtra("position", index);
		activity.startActivity(intent);
	}
}
