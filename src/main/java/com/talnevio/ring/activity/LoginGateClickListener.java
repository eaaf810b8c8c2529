/*
 * Like-button handler: a signed-in user likes the collection directly; otherwise a login prompt is
 * shown with playHandler as its target, and the tap is remembered.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.UserInfo;

class LoginGateClickListener implements View.OnClickListener {
	final MusicMenuDetailActivity activity;
	LoginGateClickListener(MusicMenuDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	UserInfo user = activity.userHelper.queryUserInfo();
    	if(user != null){
    		activity.likeCollection();
    	} else{
    		if("0000000002".equals("00000000100")){
    			OneKeyLoginManager fiveoneLoginManager = new OneKeyLoginManager(activity, activity.playHandler);
    			fiveoneLoginManager.showPrompt(true);
    		} else{
    			LoginDialog dialog = new LoginDialog(activity, activity.playHandler);
    			dialog.show();
    		}
    		// MusicMenuDetailHandler checks this on message 100010 and clicks loveLayout again
    		// after login; message 100012 resets it.
    		activity.likeAfterLogin = true;
    	}
    }
	
}
