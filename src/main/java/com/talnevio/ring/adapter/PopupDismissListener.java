/*
 * Whenever the attached popup closes, sets the isShow_DownManagerActivity flag in the adapter's
 * preferences to false, using commit so the write completes synchronously.
 */
package com.talnevio.ring.adapter;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	/** 外部类引用 */
        final DownloadRingAdapter owner;

        PopupDismissListener(DownloadRingAdapter owner) {
            this.owner = owner;
        }

		@Override
		public void onDismiss() {
			SharedPreferences.Editor editor = owner.prefs.edit();
			editor.putBoolean("isShow_DownManagerActivity", false);
			editor.commit();
		}
	}
