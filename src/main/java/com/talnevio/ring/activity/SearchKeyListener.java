/*
 * Makes the Enter key in the search box act as a press of the search button.
 */
package com.talnevio.ring.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener{
	
	final SearchActivity activity;

	SearchKeyListener(SearchActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter is consumed on both key down and key up, but the click fires only once, on key up.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				activity.searchButton.performClick();
			}
			return true;
		}
		return false;
	}
	
}
