/*
 * Cancel button of DoNotRemindDialog: sends 100141 to the dialog's handler if there is one and
 * closes the dialog without saving the preference.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class CancelNoRemindListener implements View.OnClickListener {
		final DoNotRemindDialog dialog;
		
	    CancelNoRemindListener(DoNotRemindDialog dialog)
	    {
	    	this.dialog = dialog;
	    }

		@Override
		public void onClick(View v) {
				if (dialog.handler != null) {
					dialog.handler.sendEmptyMessage(100141);
				}
				dialog.dialog.dismiss();
		}
	}
