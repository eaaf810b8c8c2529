/*
 * Close button handler; dismissing the dialog runs EggDismissListener, which does the cleanup.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class EggCloseListener implements View.OnClickListener {
	final EggDialog owner;

	EggCloseListener(EggDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
