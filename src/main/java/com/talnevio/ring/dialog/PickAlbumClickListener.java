/*
 * Opens the album picker through the PhotoPickerDialog, then closes the chooser dialog.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class PickAlbumClickListener implements View.OnClickListener {

	final PhotoPickerDialog owner;
	
	PickAlbumClickListener(PhotoPickerDialog a) {
		owner = a;
	}

	@Override
	public void onClick(View v) {
		owner.pickFromAlbum();
		owner.dialog.dismiss();
	
	}

	
}
