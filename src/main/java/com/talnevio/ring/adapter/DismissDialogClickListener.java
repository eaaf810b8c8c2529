/*
 * Closes the adapter's shared tip popup when the attached view is clicked; the popup belongs to
 * the adapter, not to this listener.
 */
package com.talnevio.ring.adapter;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;

    DismissDialogClickListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.popupTip.dismiss();
    }
}
