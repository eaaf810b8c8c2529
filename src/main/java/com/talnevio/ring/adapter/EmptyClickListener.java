/*
 * Does nothing on click; attaching it makes a view consume taps without starting any action.
 */
package com.talnevio.ring.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final MagazineListAdapter adapter;

	EmptyClickListener(MagazineListAdapter magazineListAdapter) {
		super();
		adapter = magazineListAdapter;
	}

	@Override
	public void onClick(View paramView) {
	}
}
