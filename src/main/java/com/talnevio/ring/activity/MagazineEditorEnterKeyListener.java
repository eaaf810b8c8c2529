/*
 * Swallows Enter key events by returning true, so the attached view never acts on them; every
 * other key returns false and is handled normally.
 */
package com.talnevio.ring.activity;

import android.view.KeyEvent;
import android.view.View;

class MagazineEditorEnterKeyListener implements View.OnKeyListener {

	final MagazineMusicEditorActivity activity;

	MagazineEditorEnterKeyListener(MagazineMusicEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}
}
