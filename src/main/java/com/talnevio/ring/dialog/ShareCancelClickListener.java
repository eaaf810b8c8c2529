package com.talnevio.ring.dialog;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {

	final ShareDialog2 owner;

	ShareCancelClickListener(ShareDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
