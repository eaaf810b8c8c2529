/*
 * Click handler that opens ContactsRingtoneSetActivity from RingtoneManagerActivity with the
 * showMenu extra set to false, using plain startActivity with no result expected.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;

/**
 * 联系人铃声设置
 */
class ContactsRingtoneClickListener implements View.OnClickListener {
    final RingtoneManagerActivity activity;

    ContactsRingtoneClickListener(RingtoneManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { // 联系人铃声
        Intent setIntent = new Intent(activity,
                ContactsRingtoneSetActivity.class);
        setIntent.putExtra("showMenu", false);
        activity.startActivity(setIntent);
    }
}
