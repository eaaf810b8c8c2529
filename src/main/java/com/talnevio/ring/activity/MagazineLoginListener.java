/*
 * Starts login from the magazine screen on click by showing a LoginDialog bound to the activity
 * and its handler.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;

class MagazineLoginListener implements View.OnClickListener
{
	final MyMagazineActivity activity;
	
	MagazineLoginListener(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// 判断是不是支持一键登录。
		if ("0000000002".equals("00000000100"))
		{
			activity.loginButton.setText("正在登录...");
			activity.loginButton.setEnabled(false);
			OneKeyLoginManager oneKeyLoginManager=new OneKeyLoginManager(activity, activity.handler);
			oneKeyLoginManager.showPrompt(false);
		}
		else
		{
			// MagazineHandler2 opens the same dialog on message 100121, passing the handler
			// itself.
			new LoginDialog(activity, activity.handler).show();
		}
	}
}
