/*
 * Closes the group popup on click. Any dismiss listener set on the popup, such as
 * RingBoxPopupDismissListener, then runs.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RingBoxPopupCancelListener implements View.OnClickListener {
    final RingBoxActivity activity;
    RingBoxPopupCancelListener(RingBoxActivity act){
        activity = act;
    }
    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
    }

}
