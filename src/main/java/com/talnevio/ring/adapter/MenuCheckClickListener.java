package com.talnevio.ring.adapter;

import android.view.View;

class MenuCheckClickListener implements View.OnClickListener {

	final MenuAdapter adapter;
	private final int position;

	MenuCheckClickListener(MenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggle(position);
	}
}
