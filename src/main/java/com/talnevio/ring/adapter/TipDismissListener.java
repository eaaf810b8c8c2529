/*
 * On each dismissal of the tip popup, by tap or by outside touch, writes false to the flag that
 * showTipPopup reads, so later binds skip the tip.
 */
package com.talnevio.ring.adapter;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

class TipDismissListener implements PopupWindow.OnDismissListener {
    final MusicListAdapter3 adapter;
    private final SharedPreferences preferences;

    TipDismissListener(MusicListAdapter3 adapter, SharedPreferences preferences) {
        this.adapter = adapter;
        this.preferences = preferences;
    }

    public void onDismiss() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isShow_DiyMusicSelectorActivity", false);
        // commit writes synchronously, so the flag is stored before the next bind reads it.
        editor.commit();
    }
}
