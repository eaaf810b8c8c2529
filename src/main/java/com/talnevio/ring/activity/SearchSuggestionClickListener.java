/*
 * Starts a search from a tapped suggestion on the search screen. The suggestion is copied into
 * keyword and the box, and the search button is then clicked in code.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener{

	final SearchActivity activity;
	
	SearchSuggestionClickListener(SearchActivity activity){
		
		this.activity = activity;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.keyword = (String) parent.getItemAtPosition(position);
		activity.searchEdit.setText(activity.keyword);
		activity.searchButton.performClick();
		
	}
	
}
