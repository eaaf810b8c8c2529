/*
 * Empties SearchListActivity's search box and hides its clear layout. The current keyword and
 * results stay as they are.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SearchListClearClickListener implements View.OnClickListener{

	final SearchListActivity activity;

	SearchListClearClickListener(SearchListActivity activity){
		
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
		activity.clearTextLayout.setVisibility(View.GONE);
	}
	
}
