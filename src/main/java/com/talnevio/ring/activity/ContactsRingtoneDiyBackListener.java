/*
 * Click listener that closes the given ContactsRingtoneDiyActivity by passing it to that
 * activity's own activityManager.popActivity.
 */
package com.talnevio.ring.activity;

import android.view.View;

class ContactsRingtoneDiyBackListener implements View.OnClickListener {

    final ContactsRingtoneDiyActivity activity;

    ContactsRingtoneDiyBackListener(ContactsRingtoneDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.activityManager.popActivity(activity);
    }
}
