/*
 * Makes the back key act like UpdateDialog's cancel button by clicking it on key release, so the
 * exit or cancel path runs although the dialog is not cancellable.
 */
package com.talnevio.ring.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateKeyListener implements DialogInterface.OnKeyListener {
		final UpdateDialog updateDialog;
	    
	    
	    UpdateKeyListener(UpdateDialog updateDialog)
	    {
	    	this.updateDialog = updateDialog;
	    }
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
				updateDialog.cancelButton.performClick();
			}
			// Returning false leaves the key event unconsumed.
			return false;
		}
	}
