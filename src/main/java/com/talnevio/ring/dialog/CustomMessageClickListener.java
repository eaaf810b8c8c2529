/*
 * Handles the custom button of a MessageDialog: if a handler was given, sends it code 100002 with
 * the dialog's payloadArg and payload, then dismisses the dialog.
 */
package com.talnevio.ring.dialog;

import android.os.Message;
import android.view.View;

class CustomMessageClickListener implements View.OnClickListener {

	final MessageDialog owner;
	
	CustomMessageClickListener(MessageDialog a) {
		owner = a;
	}

	@Override
	public void onClick(View v) {
		if (owner.handler != null) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 100002;
			msg.arg1 = owner.payloadArg;
			msg.obj = owner.payload;
			msg.sendToTarget();
		}
		owner.dialog.dismiss();

	}

	
}
