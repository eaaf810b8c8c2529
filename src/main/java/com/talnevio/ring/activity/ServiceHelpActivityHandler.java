/*
 * Drives ServiceHelpActivity's login button from login and VIP-check messages. VIP-check results
 * set isVipUser and the button's visibility, while login outcomes start a fresh check, reopen the
 * login dialog or show a "login failed, please retry" toast.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

class ServiceHelpActivityHandler extends Handler{

	private WeakReference<ServiceHelpActivity> activityRef;

	public ServiceHelpActivityHandler(ServiceHelpActivity activity){
		activityRef = new WeakReference<ServiceHelpActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ServiceHelpActivity activity = activityRef.get();
		switch (msg.what) {
		case 100010:
			if("0000000002".equals("00000000100")){
				activity.loginButton.setText("立即开通迷上原创VIP");
				activity.loginButton.setEnabled(true);
				activity.vipChecked = true;
			}
			activity.checkVipStatus();
			break;
		// 100030, 100031, 100081 and 100032 are the VIP check results sent by the VIP check callbacks
		case 100030:
			activity.loginButton.setVisibility(View.GONE);
			break;
		case 100031:
			activity.isVipUser = true;
			activity.loginButton.setVisibility(View.VISIBLE);
			// When vipChecked is already true, the button is clicked right after it becomes
			// visible, which runs its listener without user input.
			if(activity.vipChecked){
				activity.loginButton.performClick();
			}
			break;
		case 100081:
			activity.isVipUser = false;
			activity.loginButton.setVisibility(View.VISIBLE);
			break;
		case 100032:
			activity.loginButton.setVisibility(View.GONE);
			break;
		case 100070:
			activity.isVipUser = true;
			break;
		case 100121:
			activity.loginButton.setText("立即开通迷上原创VIP");
			activity.loginButton.setEnabled(true);
			// The new dialog reports back to this same handler, so its outcome arrives again
			// through these cases.
			new LoginDialog(activity, this).show();
			break;
		case 100011:
			ToolsUtil.makeToast(activity, "登录失败了，请重试");
			break;
		default:
			break;
		}
	}
	
}
