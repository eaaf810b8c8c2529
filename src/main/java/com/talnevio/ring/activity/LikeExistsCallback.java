package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;

import org.json.JSONObject;

/** /iface/token/existsLikePaper for MenuDetailActivity: SUCCESS means the user has collected the menu (extraFlag, icon selected). */
class LikeExistsCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	LikeExistsCallback(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		boolean yes = false;
		try {
			yes = "SUCCESS".equals(new JSONObject(json).getString("code"));
		} catch (Exception e) {
		}
		activity.extraFlag = yes;
		activity.collectionIcon.setSelected(yes);
	}
}
