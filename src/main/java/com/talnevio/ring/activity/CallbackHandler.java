package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

/**
 * Messages of CurrentRingtoneActivity: 100010 login succeeded, 100030 VIP, 100031 not VIP,
 * 100081 no ringback package, 100032 the query failed.
 */
class CallbackHandler extends Handler {

	private final WeakReference<CurrentRingtoneActivity> activityRef;

	CallbackHandler(CurrentRingtoneActivity activity) {
		activityRef = new WeakReference<CurrentRingtoneActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		CurrentRingtoneActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 100010:
			activity.loginText.setVisibility(View.GONE);
			ToolsUtil.makeToast(activity, "登录成功");
			activity.sendBroadcast(new Intent("com.talnevio.userLogin"));
			activity.myRingText.setText("获取中...");
			activity.loadUserInfo();
			break;
		case 100030:
		case 100031:
			if (msg.what == 100030) {
				activity.loginText.setVisibility(View.GONE);
			} else {
				activity.loginText.setText("开通VIP");
				activity.loginText.setVisibility(View.VISIBLE);
			}
			if (activity.carrierType == 0) {
				activity.loadMobileRings();
			} else if (activity.carrierType == 2) {
				activity.loadMyRings();
			}
			break;
		case 100081:
			activity.myRingText.setText("您尚未开通彩铃套餐");
			activity.loginText.setVisibility(View.GONE);
			break;
		case 100032:
			activity.myRingText.setText("获取出错");
			activity.loginText.setVisibility(View.VISIBLE);
			activity.loginText.setText("重新获取");
			break;
		}
	}
}
