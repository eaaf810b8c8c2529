package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of /iface/publicity_collections ([Menu]) for MenuActivity. A pull-down replaces the list
 * (100001), a pull-up appends (100002) and the first load fills it (100000); a page that brought
 * menus moves page on.
 */
class FetchMenusCallback extends HttpCallback<String> {

	final MenuActivity activity;

	FetchMenusCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("publicity_collections onSuccess=" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if ("SUCCESS".equals(jsonObject.getString("code"))) {
				List<Menu> page = activity.gson.fromJson(jsonObject.getString("message"), new TypeToken<List<Menu>>() {
				}.getType());
				if (activity.refreshMode == 2) {
					activity.menus.clear();
				}
				if (page != null && page.size() != 0) {
					activity.menus.addAll(page);
					activity.page++;
				} else if (activity.refreshMode == 1) {
					ToolsUtil.makeToast(activity, "下面没有了");
				}
			}
		} catch (JSONException e) {
			LogUtil.error("publicity_collections: " + e);
		}
		activity.handler.sendEmptyMessage(activity.refreshMode == 2 ? 100001 : activity.refreshMode == 1 ? 100002 : 100000);
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		activity.handler.sendEmptyMessage(activity.refreshMode == 1 ? 100002 : 100000);
	}
}
