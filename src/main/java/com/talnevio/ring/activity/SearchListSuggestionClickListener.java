/*
 * Runs a search from a tapped suggestion on the list screen. The suggestion string becomes the
 * keyword and the box text, and a programmatic click on the search button then starts the search
 * as if the user had typed it.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchListSuggestionClickListener implements AdapterView.OnItemClickListener{

	final SearchListActivity activity;
	
	SearchListSuggestionClickListener(SearchListActivity activity){
		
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
