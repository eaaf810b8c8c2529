package com.talnevio.ring.activity;

import android.view.View;

/** "Delete" of PushActivity's batch bar: deletes the chosen messages (message 100010). */
class DeleteClickListener implements View.OnClickListener {

	final PushActivity activity;

	DeleteClickListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(100010);
	}
}
