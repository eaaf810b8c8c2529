package com.talnevio.ring.dialog;

import android.view.View;

class RingSetCancelListener implements View.OnClickListener {

	final RingSetDialog owner;

	RingSetCancelListener(RingSetDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
