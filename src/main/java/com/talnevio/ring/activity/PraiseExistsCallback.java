package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;

import org.json.JSONObject;

/** /iface/token/publicity_collections/praise/exists for MenuDetailActivity: SUCCESS means the user has praised the menu (extraFlag2, icon selected). */
class PraiseExistsCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	PraiseExistsCallback(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		boolean yes = false;
		try {
			yes = "SUCCESS".equals(new JSONObject(json).getString("code"));
		} catch (Exception e) {
		}
		activity.extraFlag2 = yes;
		activity.praiseIcon.setSelected(yes);
	}
}
