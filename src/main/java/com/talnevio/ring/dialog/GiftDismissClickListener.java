/*
 * Closes the gift dialog when tapped, which lets any dismiss listener attached to that dialog run
 * its cleanup.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class GiftDismissClickListener implements View.OnClickListener {
    final GiftRingtoneDialog outer;

    GiftDismissClickListener(GiftRingtoneDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
    }
}
