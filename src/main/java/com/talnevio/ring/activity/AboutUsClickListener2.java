/*
 * Opens the about screen from settings: each click starts AboutUsActivity, using the held
 * SettingActivity as the launching context.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener2 implements View.OnClickListener{
	
	final SettingActivity activity;
	
	AboutUsClickListener2(SettingActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}
	
}
