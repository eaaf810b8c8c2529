/*
 * On click, leaves the settings screen by popping it from the activity stack it belongs to.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener{
	
	final SettingActivity activity;

	SettingBackClickListener(SettingActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.activityStack.popActivity(activity);
	}
	
}
