/*
 * On click, closes the search list screen by popping it off the shared activity stack.
 */
package com.talnevio.ring.activity;

import android.view.View;

class SearchListBackClickListener implements View.OnClickListener{

	final SearchListActivity activity;

	SearchListBackClickListener(SearchListActivity activity){

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.activityStack.popActivity(activity);
	}

}
