/*
 * Forwards each click on the attached view to its RingtoneDialog's requestRandomPkg call.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final RingtoneDialog dialog;

    ConfirmClickListener(RingtoneDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.requestRandomPkg();
    }
}
