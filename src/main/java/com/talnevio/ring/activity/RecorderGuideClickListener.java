/*
 * Opens DiyGuideActivity from the recorder screen with the canExit extra set to true. The recorder
 * is not finished, so it stays beneath the guide.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

class RecorderGuideClickListener implements View.OnClickListener {
	final RecorderActivity activity;
	
	RecorderGuideClickListener(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DiyGuideActivity.class);
		intent.putExtra("canExit", true);
		activity.startActivity(intent);
	}
}
