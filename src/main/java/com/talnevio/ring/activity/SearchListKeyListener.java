/*
 * Routes the Enter key in the search list's box to the search button.
 */
package com.talnevio.ring.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchListKeyListener implements View.OnKeyListener{
	
	final SearchListActivity activity;

	SearchListKeyListener(SearchListActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning true for both Enter actions keeps the view from handling Enter itself, while
		// only key up triggers the click.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				activity.searchButton.performClick();
			}
			return true;
		}
		return false;
	}
	
}
