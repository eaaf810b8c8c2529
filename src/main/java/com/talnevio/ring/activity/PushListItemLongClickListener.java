/*
 * A long press outside edit mode records the pressed row and enters edit mode. Returning true in
 * every case consumes the event, so the list does not also deliver a click for it.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AdapterView;

class PushListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PushListActivity activity;
	
	PushListItemLongClickListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> prentAdapterView, View view, int position, long id) {
		if (!activity.isEditMode) {
			activity.setSelectedPosition(position);
			activity.enterEditMode();
		}
		return true;
	}
}
