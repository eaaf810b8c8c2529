package com.talnevio.ring.activity;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * A page of /iface/token/mycollections ([Menu]) for page 1 of CollectionManagerActivity. A pull-down replaces
 * the list (100001), a pull-up appends (100002), the first load fills it (100000); a page that
 * brought items moves pageNumbers on. A reply other than SUCCESS asks for a login (100023).
 */
class CollectionsCallback extends HttpCallback<String> {

	final CollectionManagerActivity activity;

	CollectionsCallback(CollectionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		int mode = activity.refreshModes[1];
		try {
			JSONObject object = new JSONObject(json);
			if (!"SUCCESS".equals(object.getString("code"))) {
				send(100023);
				return;
			}
			List<Menu> page = activity.gson.fromJson(object.getString("message"), new TypeToken<List<Menu>>() {
			}.getType());
			if (mode == 2) {
				activity.menuList.clear();
			}
			if (page != null && page.size() != 0) {
				activity.menuList.addAll(page);
				activity.pageNumbers[1]++;
			} else if (mode == 1) {
				ToolsUtil.makeToast(activity, "下面没有了");
			}
		} catch (Exception e) {
		}
		send(mode == 2 ? 100001 : mode == 1 ? 100002 : 100000);
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		send(activity.refreshModes[1] == 1 ? 100002 : 100000);
	}

	private void send(int what) {
		Message msg = activity.handler.obtainMessage(what);
		msg.arg1 = 1;
		msg.sendToTarget();
	}
}
