/*
 * Runs when the gift dialog closes: it raises loaded so the contacts loading thread stops, then
 * unregisters the phone receiver, which must already be registered.
 */
package com.talnevio.ring.dialog;

import android.content.DialogInterface;

class GiftDismissListener implements DialogInterface.OnDismissListener {
    final GiftRingtoneDialog outer;

    GiftDismissListener(GiftRingtoneDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.loaded = true;
        outer.context.unregisterReceiver(outer.receiver);
    }
}
