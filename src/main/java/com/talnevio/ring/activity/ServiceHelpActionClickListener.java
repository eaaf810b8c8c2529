/*
 * Handles the main action button on the service help screen. With userInfo set, a dialog is chosen
 * by telecomType; without it, a login flow starts that reports back to vipStateListener.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;

class ServiceHelpActionClickListener implements View.OnClickListener{
	
	final ServiceHelpActivity activity;

	ServiceHelpActionClickListener(ServiceHelpActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		if(activity.userInfo!=null){
			// telecomType 0 shows the VIP type choice, and 2 shows the order dialog using the
			// current isVipUser. Any other value does nothing.
			switch (activity.telecomType) {
			case 0:
				activity.showVipTypeDialog();
				break;
			case 2:
				activity.showVipOrderDialog(activity.isVipUser);
				break;
			default:
				break;
			}
		}else{
			if("0000000002".equals("00000000100")){
				activity.loginButton.setText("正在登录...");
				activity.loginButton.setEnabled(false);
				new OneKeyLoginManager(activity, activity.vipStateListener).showPrompt(false);
			}else{
				new LoginDialog(activity, activity.vipStateListener).show();
			}
		}
	}
	
}
