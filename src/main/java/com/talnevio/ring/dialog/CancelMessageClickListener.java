/*
 * Handles the cancel button of a MessageDialog: if a handler was given, sends it code 100001 with
 * the dialog's payloadArg and payload, then dismisses the dialog.
 */
package com.talnevio.ring.dialog;

import android.os.Message;
import android.view.View;

class CancelMessageClickListener implements View.OnClickListener {

	final MessageDialog owner;
	
	CancelMessageClickListener(MessageDialog a) {
		owner = a;
	}

	@Override
	public void onClick(View v) {
		if (owner.handler != null) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 100001;
			msg.arg1 = owner.payloadArg;
			msg.obj = owner.payload;
			msg.sendToTarget();
		}
		owner.dialog.dismiss();

	}

}
