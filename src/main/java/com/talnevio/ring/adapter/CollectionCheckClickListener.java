package com.talnevio.ring.adapter;

import android.view.View;

class CollectionCheckClickListener implements View.OnClickListener {

	final MusicCollectionAdapter adapter;
	private final int position;

	CollectionCheckClickListener(MusicCollectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggle(position);
	}
}
