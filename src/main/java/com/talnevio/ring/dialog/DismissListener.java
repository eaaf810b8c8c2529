/*
 * Cancel button of AvatarPicker's pick dialog; closes the dialog without starting the album or
 * camera.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class DismissListener implements View.OnClickListener{
		
		final AvatarPicker picker;
	
		DismissListener(AvatarPicker picker)
		{
			this.picker = picker;
		}
		@Override
		public void onClick(View v) {
			picker.dialog.dismiss();
		}
	}
