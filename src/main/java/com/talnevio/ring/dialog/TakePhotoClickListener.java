/*
 * Starts a camera capture through the PhotoPickerDialog, then closes the chooser dialog.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

	final PhotoPickerDialog owner;
	
	TakePhotoClickListener(PhotoPickerDialog a) {
		owner = a;
	}

	@Override
	public void onClick(View v) {
		owner.takePhoto();
		owner.dialog.dismiss();
	}

	
}
