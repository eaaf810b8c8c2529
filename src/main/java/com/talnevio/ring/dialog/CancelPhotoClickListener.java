/*
 * Closes the photo chooser dialog when its cancel row is tapped, without starting any picker
 * activity.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class CancelPhotoClickListener implements View.OnClickListener {

	final PhotoPickerDialog owner;
	
	CancelPhotoClickListener(PhotoPickerDialog a) {
		owner = a;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}
