/*
 * On click, clears the search box and hides the clear button's layout, leaving the rest of
 * SearchActivity's state as it was.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener{

	final SearchActivity activity;

	SearchClearClickListener(SearchActivity activity){
		
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
		activity.clearTextLayout.setVisibility(View.GONE);
	}
	
}
