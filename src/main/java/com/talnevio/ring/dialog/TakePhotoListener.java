/*
 * Camera option of AvatarPicker's pick dialog: launches the camera into takePhoto's temp file,
 * then closes the dialog.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {

		final AvatarPicker picker;

		TakePhotoListener(AvatarPicker picker) {
			this.picker = picker;
		}

		@Override
		public void onClick(View v) {

			/** 调用相机 **/
			picker.takePhoto();

			picker.dialog.dismiss();
		}
	}
