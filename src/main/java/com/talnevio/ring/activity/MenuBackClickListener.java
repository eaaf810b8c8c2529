/*
 * Restarts the menu list load on click: hides the list and empty views, shows the spinning
 * progress view, resets page to 0 and requests menus for the current type again.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.LinearLayout;

class MenuBackClickListener implements View.OnClickListener {

	final MusicMenuActivity menuActivity;

	MenuBackClickListener(MusicMenuActivity activity) {
		menuActivity = activity;
	}

	@Override
	public void onClick(View view) {
		menuActivity.noResourcesLayout.setVisibility(LinearLayout.GONE);
		menuActivity.listParent.setVisibility(LinearLayout.GONE);
		menuActivity.progressLayout.setVisibility(LinearLayout.VISIBLE);
		menuActivity.progressImage.startAnimation(menuActivity.rotateAnimation);
		menuActivity.page = 0;
		menuActivity.requestMenus(menuActivity.typeId);
	}
}
