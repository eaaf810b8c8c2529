/*
 * Turns off the ring-box tip when its popup is dismissed, by storing false under the key
 * showTipWindow reads.
 */
package com.talnevio.ring.adapter;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

class TipDismissListener2 implements PopupWindow.OnDismissListener {
	final MusicListAdapter4 adapter;
	private final SharedPreferences prefs;
	TipDismissListener2(MusicListAdapter4 adapter, SharedPreferences prefs) {
		this.adapter = adapter;
		this.prefs = prefs;
	}
	@Override
	public void onDismiss() {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("isShow_MyRingtoneBoxActivity", false);
		editor.commit();
	}
}
