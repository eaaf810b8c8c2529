package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

/** "Log in" of a CollectionManagerActivity page: opens the login; a login reloads the page (100020). */
class CollectionLoginListener implements View.OnClickListener {

	final CollectionManagerActivity activity;
	final TextView loginButton;

	CollectionLoginListener(CollectionManagerActivity activity, TextView loginButton) {
		this.activity = activity;
		this.loginButton = loginButton;
	}

	@Override
	public void onClick(View v) {
		activity.menuCollectionLoader.start();
	}
}
