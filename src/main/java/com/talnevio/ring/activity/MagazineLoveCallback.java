/*
 * Handles the server reply to a like request from MagazineDetailActivity. On SUCCESS it shows a
 * toast and posts LoveCountIncrementRunnable to the activity's handler so the count view changes
 * on that handler's thread. It also records an analytics event and broadcasts the addMagazineLove
 * action carrying broadcastType and position. S010 and S008 get their own toasts; S008 also clears
 * the stored user, opens a login prompt and sets pendingLoad. Any other code, a parse error or a
 * network failure shows the same failure toast.
 */
package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class MagazineLoveCallback extends HttpCallback<String>{
	final MagazineDetailActivity activity;

	MagazineLoveCallback(MagazineDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String data) {
		try {
			LogUtil.error("raiseLoveCountUser onSuccess=" + data);
			JSONObject jo = new JSONObject(data);
			String code = jo.getString("code");
			if (code.equals("SUCCESS")) {
				ToolsUtil.makeToast(activity, "已加入喜欢列表");
				activity.handler.post(new LoveCountIncrementRunnable(this));
				MobclickAgent.onEvent(activity, "event_in_mylove", "magazine");

                Intent intentLove = new Intent("com.talnevio.addMagazineLove");
                intentLove.putExtra("broadcastType", activity.broadcastType);
                intentLove.putExtra("position", activity.position);
                activity.sendBroadcast(intentLove);
			} else if(code.equals("S010")){
				ToolsUtil.makeToast(activity, "您已经喜欢过了");
			} else if ("S008".equals(code)) {
				// 用户已过有效期
				activity.userHelper.clearUserInfo();
				if("0000000002".equals("00000000100")){
					ToolsUtil.makeToast(activity, "您的登录状态已失效，正在重新登录");
					new OneKeyLoginManager(activity, activity.handler).showPrompt(true);
				}else{
					ToolsUtil.makeToast(activity, "您的登录状态已失效，请重新登录");
					new LoginDialog(activity, activity.handler).show();
				}
				activity.pendingLoad = true;
				
			} else
				ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
		} catch (Exception e) {
			// Reached when the reply is not JSON or lacks a code field.
			ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
		}
	}
	
	@Override
	public void onFailure(String exception, int code, String msg) {
		LogUtil.error("raiseLoveCount onFailure=" + msg);
		ToolsUtil.makeToast(activity, "添加到喜欢列表失败");
	}

}
