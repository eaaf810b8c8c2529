/*
 * OK button of DoNotRemindDialog: saves the preference only when the box is ticked, then sends
 * 100140 to the handler if there is one and closes the dialog.
 */
package com.talnevio.ring.dialog;

import android.content.SharedPreferences;
import android.view.View;

class ConfirmNoRemindListener implements View.OnClickListener {
		final DoNotRemindDialog dialog;
		
	    private final SharedPreferences preferences;
	    
	    ConfirmNoRemindListener(DoNotRemindDialog dialog, SharedPreferences appInfo)
	    {
	    	this.dialog = dialog;
	    	this.preferences = appInfo;
	    }

		@Override
		public void onClick(View v) {
			if (dialog.checked) {
				// commit writes synchronously, so the flag is stored before the next
				// showIfNotRemembered check reads it.
				preferences.edit().putBoolean(dialog.prefKey, true).commit();
			}
			if (dialog.handler != null) {
				dialog.handler.sendEmptyMessage(100140);
			}
			dialog.dialog.dismiss();
		}
	}
