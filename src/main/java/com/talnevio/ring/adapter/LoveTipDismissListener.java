/*
 * When the tip popup closes, records in shared preferences that the favorites-screen tip is no
 * longer to be shown.
 */
package com.talnevio.ring.adapter;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

class LoveTipDismissListener implements PopupWindow.OnDismissListener {
    private final SharedPreferences prefs;
    final MusicListAdapter adapter;

    LoveTipDismissListener(MusicListAdapter adapter, SharedPreferences prefs) {
        this.adapter = adapter;
        this.prefs = prefs;
    }

    @Override
    public void onDismiss() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShow_LoveManagerActivity", false);
        // commit writes synchronously and returns only once the value is stored, unlike apply.
        editor.commit();
    }
}
