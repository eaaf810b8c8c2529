/*
 * Opens the detail screen for the tapped menu, passing the item, its list position and a flag that
 * keeps the love icon shown.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 每个条目的点击事件
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final MusicMenuActivity menuActivity;

	MenuItemClickListener(MusicMenuActivity activity) {
		menuActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(menuActivity, MusicMenuDetailActivity.class);
		// The model is cast to Serializable for the extra, so the cast throws unless it implements
		// it.
		intent.putExtra("data", (Serializable) menuActivity.menuList.get(position));
		intent.putExtra("hideLoveIcon", false);
		intent.putExtra("position", position);
		menuActivity.startActivity(intent);
	}
}
