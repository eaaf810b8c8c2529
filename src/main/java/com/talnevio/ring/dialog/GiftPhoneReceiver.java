/*
 * Receives a broadcast carrying a phone number in the "ringtoneGift_phone" extra and copies it
 * into the dialog's phone field.
 */
package com.talnevio.ring.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.util.ToolsUtil;

class GiftPhoneReceiver extends BroadcastReceiver {
    final GiftRingtoneDialog outer;

    GiftPhoneReceiver(GiftRingtoneDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String phoneStr = intent.getStringExtra("ringtoneGift_phone");
        // A null or empty extra leaves the field untouched; otherwise the cursor is moved to the
        // end so typing continues after the number.
        if (!ToolsUtil.isStringNullOrEmpty(phoneStr)) {
            outer.phoneInput.setText(phoneStr);
            outer.phoneInput.setSelection(outer.phoneInput.getText().length());
        }
    }
}
