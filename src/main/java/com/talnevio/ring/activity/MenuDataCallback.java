/*
 * Parses the menu list reply into menuList and tells menuCallback how to update the screen: what
 * 1000 after a first load or an error, 1001 after a refresh that replaced the list, and 1002 after
 * a load-more that appended a page.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MenuDataCallback extends HttpCallback<String> {

	final MusicMenuActivity menuActivity;

	MenuDataCallback(MusicMenuActivity activity) {
		menuActivity = activity;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.error("getData onSuccess=" + t);
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			String message = jo.getString("message");
			if ("SUCCESS".equals(code)) {
				List<MusicMenuModel> tempList = menuActivity.gson.fromJson(message, new MenuTypeToken(this).getType());
				if (menuActivity.menuList.size() == 0) {
					menuActivity.menuList.addAll(tempList);
					menuActivity.menuCallback.sendEmptyMessage(1000);
				} else {
					// refreshMode 2 replaces the list; removeAll on the list itself empties it.
					if (menuActivity.refreshMode == 2) {
						menuActivity.menuList.removeAll(menuActivity.menuList);
						menuActivity.menuList.addAll(tempList);
						menuActivity.menuCallback.sendEmptyMessage(1001);
					} else {
						Message msg = menuActivity.menuCallback.obtainMessage(1002);
						msg.obj = "After more " + System.currentTimeMillis();
						// arg1 is 0 for an empty page and 1 otherwise; an empty page also steps
						// page back by one.
						if (tempList.size() == 0) {
							msg.arg1 = 0;
							menuActivity.page--;
							ToolsUtil.makeToast(menuActivity, "下面没有了");
						} else {
							msg.arg1 = 1;
						}
						menuActivity.menuList.addAll(tempList);
						msg.sendToTarget();
					}
				}
			} else {
				menuActivity.menuCallback.sendEmptyMessage(1000);
			}
		} catch (JSONException e) {
			menuActivity.menuCallback.sendEmptyMessage(1000);
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("getData onFailure=" + strMsg);
		// A failed request steps page back by one before ending the load.
		menuActivity.page--;
		menuActivity.menuCallback.sendEmptyMessage(1000);
	}
}
