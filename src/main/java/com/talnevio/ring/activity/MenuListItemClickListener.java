package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A menu of MenuActivity opens in MenuDetailActivity. */
class MenuListItemClickListener implements AdapterView.OnItemClickListener {

	final MenuActivity activity;

	MenuListItemClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		Intent intent = new Intent(activity, MenuDetailActivity.class);
		intent.putExtra("data", activity.menus.get(index));
		intent.putExtra("activityType", 0);
		intent.putExtra("position", index);
		activity.startActivity(intent);
	}
}
