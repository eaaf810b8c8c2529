/*
 * Opens SearchListActivity for a tapped group, passing type 1, the group's uuid as searchid and
 * its name as content.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevio.ring.model.RingGroup;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener{

	final SearchActivity activity;

	SearchResultItemClickListener(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item at the tapped position must be a RingGroup, or the cast throws
		// ClassCastException.
		RingGroup ringGroup = (RingGroup) parent.getItemAtPosition(position);
		
		Intent intent = new Intent(activity, SearchListActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("searchid", ringGroup.getUuid());
		intent.putExtra("content", ringGroup.getGroupname());
		activity.startActivity(intent);
		
	}

}
