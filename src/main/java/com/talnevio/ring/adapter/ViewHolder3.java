/*
 * Holds the row views for a ContactsSelectAdapter list plus a fixed back-reference to the adapter
 * passed in at construction; it has no behaviour of its own.
 */
package com.talnevio.ring.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder3 {

	TextView nameView;
	
	TextView titleView;
	
	TextView stateView;
	
	TextView playTimeView;
	
	ImageView markView;
	
	LinearLayout rootLayout;

	TextView tabView, currentRingtone;

	LinearLayout mainBtn;

	ImageView checked;
	
	final ContactsSelectAdapter owner;
	
	ViewHolder3(ContactsSelectAdapter owner){
		this.owner = owner;
	}
	
}
