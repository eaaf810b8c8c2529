/*
 * Back button for the push list. In edit mode it only leaves edit mode; otherwise it pops the
 * activity off the activity stack.
 */
package com.talnevio.ring.activity;

import android.view.View;

class PushListBackClickListener implements View.OnClickListener {
	final PushListActivity activity;
	
	PushListBackClickListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isEditMode) {
			activity.exitEditMode();
		} else {
			activity.activityStack.popActivity(activity);
		}
	}
}
