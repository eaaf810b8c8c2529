/*
 * Dismisses the tip popup when its image is tapped; the dismissal then runs TipDismissListener,
 * which stops the tip from showing again.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.PopupWindow;

class TipClickListener implements View.OnClickListener {
    final MusicListAdapter3 adapter;
    private final PopupWindow popup;

    TipClickListener(MusicListAdapter3 adapter, PopupWindow popup) {
        this.adapter = adapter;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}
