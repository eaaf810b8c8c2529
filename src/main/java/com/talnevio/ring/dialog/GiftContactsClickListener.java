/*
 * When tapped, opens the contact ringtone screen from the dialog's context in gift mode, passing
 * showMenu as false and isRingtoneGift as true in the intent extras.
 */
package com.talnevio.ring.dialog;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.ContactsRingtoneSetActivity;

class GiftContactsClickListener implements View.OnClickListener {
    final GiftRingtoneDialog outer;

    GiftContactsClickListener(GiftRingtoneDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(outer.context, ContactsRingtoneSetActivity.class);
        intent.putExtra("showMenu", false);
        intent.putExtra("isRingtoneGift", true);
        outer.context.startActivity(intent);
    }
}
