/*
 * On click, closes the service help screen by removing it through the shared activity stack.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ServiceHelpBackClickListener implements View.OnClickListener{

	final ServiceHelpActivity activity;

	ServiceHelpBackClickListener(ServiceHelpActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activityStack.popActivity(activity);
	}

}
