/*
 * Opens the type-picking screen for a result, which reaches the menu activity under request code
 * 222.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/**
 * 管理分类
 */
class OpenTypeClickListener implements View.OnClickListener {

	final MusicMenuActivity menuActivity;

	OpenTypeClickListener(MusicMenuActivity activity) {
		menuActivity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(menuActivity, MusicMenuTypeActivity.class);
		menuActivity.startActivityForResult(intent, 222);
	}
}
