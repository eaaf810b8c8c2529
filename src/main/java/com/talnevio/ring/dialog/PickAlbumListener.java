/*
 * Album option of AvatarPicker's pick dialog: starts the gallery pick, then closes the dialog; the
 * result comes back through onPickResult.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class PickAlbumListener implements View.OnClickListener {

		final AvatarPicker picker;

		PickAlbumListener(AvatarPicker picker) {
			this.picker = picker;
		}

		@Override
		public void onClick(View v) {
			/** 从相册中获取 **/
			picker.pickFromAlbum();
			picker.dialog.dismiss();
		}
	}
