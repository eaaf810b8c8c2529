/*
 * Runs when UpdateDialog is cancelled in the optional-update case. It sends message 100001 to the
 * handler with arg1 set to 1 if the model marks the update as mandatory, else 0.
 */
package com.talnevio.ring.dialog;

import android.content.DialogInterface;
import android.os.Message;

class UpdateCancelListener implements DialogInterface.OnCancelListener{ 
		final UpdateDialog updateDialog;
	    
	    UpdateCancelListener(UpdateDialog updateDialog)
	    {
	    	this.updateDialog = updateDialog;
	    }
		
		@Override
		public void onCancel(DialogInterface dialog) {
			if(updateDialog.handler!=null){
				Message msg = new Message();
				msg.what = 100001;
				msg.arg1 = updateDialog.updateModel.isMustUpdate()?1:0;
				updateDialog.handler.sendMessage(msg);
			}
			
		}
	}
