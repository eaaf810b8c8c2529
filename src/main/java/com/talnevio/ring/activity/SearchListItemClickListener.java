/*
 * Turns a tap on a group row into a new search. The tapped RingGroup's name becomes both the
 * keyword and the box text, and requestSearch then runs with that name and a null second argument.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnevio.ring.model.RingGroup;

class SearchListItemClickListener implements AdapterView.OnItemClickListener{

	final SearchListActivity activity;
	
	SearchListItemClickListener(SearchListActivity activity){
		
		this.activity = activity;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RingGroup ringGroup = (RingGroup) parent.getItemAtPosition(position);
		activity.keyword = ringGroup.getGroupname();
		activity.searchEdit.setText(ringGroup.getGroupname());
		activity.requestSearch(ringGroup.getGroupname(),null);
		
	}
	
}
