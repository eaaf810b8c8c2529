/*
 * Dismisses the one PopupWindow given at construction when the view is clicked, leaving the
 * adapter's own popupTip untouched.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    private final PopupWindow popup;
    final MusicListAdapter adapter;

    DismissPopupClickListener(MusicListAdapter adapter, PopupWindow popup) {
        this.adapter = adapter;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
